/*
 * Supplies the measure policy for a vertical, wrap-sized layout inside a composition. For spacing
 * InputMergerImpl.top() with Alignment.start(), it returns a policy built once when the object
 * loads. Any other pair is built on first use, remembered in the composer and rebuilt only when
 * the spacing or alignment changes. Every replaceable group opened is closed before returning.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.ui.unit.LayoutDirection

object LayoutCache {
    // Policy shared by every caller that uses the default arrangement and alignment
    private val cachedModifier: MeasurePolicy

    init {
        val orientation = LayoutOrientation.Vertical
        val vertical = InputMergerImpl.top().spacing()
        val crossAxisAlignment = VerticalLayout.horizontal(Alignment.start())
        val sizeMode = SizeMode.Wrap
        this.cachedModifier = LayoutBuilder.build(
            orientation,
            { total: Int, size: IntArray, _: LayoutDirection, density: Density, outPosition: IntArray ->
                InputMergerImpl.top().arrange(density, total, size, outPosition)
            },
            vertical,
            sizeMode,
            crossAxisAlignment
        )
    }

    @JvmStatic
    fun measurePolicy(spacing: InputMergerImpl.Vertical, alignment: Alignment.Horizontal, composer: Composer): MeasurePolicy {
        composer.startReplaceableGroup(1089876336)
        // The early return closes only the outer group, since the inner group is never opened on
        // this path.
        if (spacing == InputMergerImpl.top()) {
            if (alignment == Alignment.start()) {
                val cached = this.cachedModifier
                composer.endReplaceableGroup()
                return cached
            }
        }
        composer.startReplaceableGroup(511388516)
        // Both changed calls run on every pass rather than short-circuiting, so the composer
        // records the current spacing and alignment each time.
        val changed = composer.changed(spacing)
        val changed2 = composer.changed(alignment)
        var policy = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered at this slot yet, as on the first
        // composition.
        if (changed || changed2 || policy === androidx.compose.runtime.Composer.Empty) {
            val orientation = LayoutOrientation.Vertical
            val vertical = spacing.spacing()
            val crossAxisAlignment = VerticalLayout.horizontal(alignment)
            val sizeMode = SizeMode.Wrap
            policy = LayoutBuilder.build(
                orientation,
                { total: Int, size: IntArray, _: LayoutDirection, density: Density, outPosition: IntArray ->
                    spacing.arrange(density, total, size, outPosition)
                },
                vertical,
                sizeMode,
                crossAxisAlignment
            )
            composer.updateRememberedValue(policy)
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // rememberedValue is untyped, so the cast restores the policy type stored above.
        return policy as MeasurePolicy
    }
}
