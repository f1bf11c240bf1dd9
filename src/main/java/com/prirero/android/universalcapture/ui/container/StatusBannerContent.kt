/*
 * Each call either calls piece.getShowSelectionIndicator() or shows a status banner. The banner
 * uses the current view state's title, the palette's primary and icon colours resolved through
 * AnimatableValue, and a NavigateUpAction for the fragment.
 */
package com.prirero.android.universalcapture.ui.container

import o.AnimatableValue
import common.ColorPalette
import o.StateHolder
import common.CaptureConfig
import common.StatusBanner
import o.getAvailableLocales

/** Status banner display from view state. */
internal class StatusBannerContent(
    private val colors: ColorPalette,
    private val state: StateHolder<CaptureConfig>,
    private val fragment: UniversalCaptureFragment,
) : (getAvailableLocales, Int) -> Unit {
    override fun invoke(piece: getAvailableLocales, i: Int) {
        // Mask 11 keeps bits 0, 1 and 3, and only bit 1 alone passes: 2 or 6 pass, 3 or 10 fail;
        // readMillis() must also return true.
        if ((i and 11) == 2 && piece.readMillis()) piece.getShowSelectionIndicator()
        else StatusBanner.show(
            ViewStateHolder.stateOf(
                state
            ).title,
            AnimatableValue.resolve(colors.primaryColor),
            AnimatableValue.resolve(colors.iconColor),
            NavigateUpAction(fragment),
            0.0f,
            null,
            null,
            piece,
            0,
            112)
    }
}
