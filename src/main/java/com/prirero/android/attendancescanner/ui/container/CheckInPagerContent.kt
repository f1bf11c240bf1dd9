package com.prirero.android.attendancescanner.ui.container

import shared.BackgroundModifier
import shared.ColorValue
import shared.CornerShapes
import shared.Dimension
import shared.FractionModifier
import shared.PaddingModifiers
import shared.PagerIndicatorModifier
import shared.PagerPosition
import shared.PlainBox
import shared.SizeModifiers
import shared.SurfaceShape
import shared.TabBounds
import shared.UiComposer
import shared.UiModifier

/**
 * Draws the selected-tab indicator for the pager. The tab bounds come from the caller.
 */
internal class CheckInPagerContent(
    private val pagerState: PagerPosition,
    private val isInDarkMode: Boolean,
    private val localColors: SessionAttendanceColors
) : (List<TabBounds>, UiComposer, Int) -> Unit {
    override fun invoke(
        tabPositions: List<TabBounds>,
        composer: UiComposer,
        i: Int
    ) {
        // The offset follows the pager position across the given tab bounds.
        val indicatorModifier = SizeModifiers.fillWidth(
            PagerIndicatorModifier.offset(UiModifier.Empty, pagerState, tabPositions)
        )
        val verticalPadding = Dimension.of(10.0f)
        // Padding is 4 horizontal and 10 vertical, a 0.2 fraction is applied, and the result is
        // filled with 4-rounded corners.
        PlainBox.render(
            BackgroundModifier.fill(
                FractionModifier.fraction(
                    PaddingModifiers.symmetric(indicatorModifier, Dimension.of(4.0f), verticalPadding),
                    0.2f
                ),
                if (isInDarkMode) {
                    // Opaque color packed into the upper 32 bits
                    ColorValue.fromBits((4282335297L.toULong() and 0xffffffffUL) shl 32)
                } else {
                    // In light mode, the indicator uses the event primary color at 40% alpha.
                    ColorValue.withAlpha(localColors.eventPrimary, 0.4f)
                },
                CornerShapes.rounded(Dimension.of(4.0f)) as SurfaceShape
            ),
            composer,
            0
        )
    }
}
