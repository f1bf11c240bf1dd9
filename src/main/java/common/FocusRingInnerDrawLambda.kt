package common

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * outerStrokeWidth receives the shorter side of the draw area, and innerStrokeWidth the side of
 * the cleared square.
 */
internal class FocusRingInnerDrawLambda(
    private val outerStrokeWidth: Float,
    private val innerStrokeWidth: Float
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Dimmed background with a rounded square cleared out of its centre
        scope.drawRect(Color(0x99000000))
        val cornerPx = with(scope) { 8.dp.toPx() }
        // Same inset as the outline: (shorter side - square side) / 2.
        val outerStrokeWidth = (this.outerStrokeWidth - innerStrokeWidth) / 2.0f
        // The clear blend erases the overlay inside the square. Its geometry must match the
        // outline in FocusRingDrawLambda so the ring frames the hole exactly.
        scope.drawRoundRect(
            Color.Transparent, Offset(outerStrokeWidth, outerStrokeWidth), Size(innerStrokeWidth, innerStrokeWidth),
            CornerRadius(cornerPx, cornerPx), blendMode = BlendMode.Clear
        )
    }
}
