/*
 * Draws a plus icon tinted with the theme's icon color during composition. The first call builds
 * the vector and stores it in TraceContextHolder.cachedIcon, a field that later calls share, so
 * each later call only reads it and draws.
 */
package o

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Lambda

object IconSizeRenderer : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        draw(composer, changed)
    }

    fun draw(composer: Composer, changed: Int) {
        // This function has no parameters of its own, so only the caller's bits decide skipping:
        // changed = 2 gives 2 and 0xb = 2, and a skipping composer jumps to the group end.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        var icon = TraceContextHolder.cachedIcon
        if (icon == null) {
            // Builds the "Filled.Add" plus-sign vector once and caches it
            val width = Dp(24.0f)
            val height = Dp(24.0f)
            val builder = Vector.Builder("Filled.Add", width, height, 24.0f, 24.0f)
            val fillType = VectorDefaults.getDefaultFillType()
            val fill: Brush = SolidColor(Color.defaultFill())
            val lineCap = LineCap.defaultCap()
            val lineJoin = LineJoin.defaultJoin()
            val pathBuilder = PathBuilder()
            // Traced from (19,13): left to 13, down to 19, left to 11, up to 13, out to x 5, up to
            // 11, right to 11, up to y 5, right to 13, down to 11, right to 19, down to 13. The
            // result is two bars 2 units thick spanning 5 to 19.
            pathBuilder.nodes.add(PathNode.MoveTo(19.0f, 13.0f))
            pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(-6.0f))
            pathBuilder.nodes.add(PathNode.RelativeVerticalTo(6.0f))
            pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(-2.0f))
            pathBuilder.nodes.add(PathNode.RelativeVerticalTo(-6.0f))
            pathBuilder.nodes.add(PathNode.HorizontalTo(5.0f))
            pathBuilder.nodes.add(PathNode.RelativeVerticalTo(-2.0f))
            pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(6.0f))
            pathBuilder.nodes.add(PathNode.VerticalTo(5.0f))
            pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(2.0f))
            pathBuilder.nodes.add(PathNode.RelativeVerticalTo(6.0f))
            pathBuilder.nodes.add(PathNode.RelativeHorizontalTo(6.0f))
            pathBuilder.nodes.add(PathNode.RelativeVerticalTo(2.0f))
            pathBuilder.nodes.add(PathNode.Close)
            icon = Vector.Builder.addPath(builder, pathBuilder.nodes, fillType, "", fill, lineCap, lineJoin).build()
            TraceContextHolder.cachedIcon = icon
        }
        val tintColor: Int = Themer.getIconTintColor()
        // Shifting the ARGB int into the upper 32 bits gives the packed sRGB form that Compose's
        // Color uses.
        IconDrawer.draw(icon!!, "", null, Color(tintColor.toULong() shl 32), composer, 48, 4)
    }
}
