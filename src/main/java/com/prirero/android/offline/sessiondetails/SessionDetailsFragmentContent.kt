/*
 * Renders the session details screen as a composable lambda. When nothing changed and the composer
 * can skip, it keeps the previous output. Otherwise it picks a background color from the dark
 * flag. It then passes that color to ScreenLayouts.screen, together with a body block built from
 * both colors and the fragment, and a header built from the fragment.
 */
package com.prirero.android.offline.sessiondetails

import support.ColorValues
import support.ComposableLambdas
import support.ScreenLayouts
import androidx.compose.runtime.Composer as UiComposer

internal class SessionDetailsFragmentContent(
    private val isDark: Boolean,
    private val secondColor: Long,
    private val firstColor: Long,
    private val fragment: SessionDetailsFragment
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed and the composer may skip: leave the previous content as it is.
        if ((changed and 11) == 2 && composer.isSkipping()) {
            composer.skipRemaining()
        } else {
            // The dark flag only selects which packed value is used; both are masked to 32 bits
            // and shifted into the upper half before conversion.
            val color = if (isDark) {
                ColorValues.fromBits((0xffffffffUL and 4279769370UL) shl 32)
            } else {
                ColorValues.fromBits((0xffffffffUL and 4294111986UL) shl 32)
            }
            ScreenLayouts.screen(
                null, null,
                ComposableLambdas.create(composer, 709817840, SessionDetailsFragmentBlock(secondColor, firstColor, fragment)),
                null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, color, 0L,
                ComposableLambdas.create(composer, 1633846889, SessionDetailsFragmentHeader(fragment)),
                composer, 384, 12582912, 98299
            )
        }
    }
}
