/*
 * Draws the themed indicator icon for a given scope and size. It checks both arguments against the
 * composer to build a dirty mask, then passes their bits on to IconComposable.icon.
 */
package o

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Lambda

object IconTintRenderer : Lambda<Unit>(4), Function4<Placeable, Dp, Composer, Int, Unit> {

    override fun invoke(scope: Placeable, size: Dp, composer: Composer, changed: Int) {
        draw(scope, size.value, composer, changed)
    }

    fun draw(scope: Placeable, size: Float, composer: Composer, changed: Int) {
        val changedScope = if ((changed and 0xe) == 0) {
            changed or (if (composer.changedInstance(scope)) 4 else 2)
        } else {
            changed
        }
        // For example, with changed = 0 and nothing changed, dirty is 2 or 16 = 18, and 18 and
        // 0x2db is 18, not 146, so skipping also needs bit 128 from the caller.
        val dirty = if ((changed and 0x70) == 0) changedScope or (if (composer.changed(size)) 32 else 16) else changedScope
        // Skips recomposition when neither the scope nor the size changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val color: Int = Themer.getIndicatorColor()
        IconComposable.icon(scope, size, null, false, false, false, 0L, Color(color.toULong() shl 32), null, 0.0f, false, 0.0f, composer, (dirty and 0xe) or (dirty and 0x70), 0, 3964)
    }
}
