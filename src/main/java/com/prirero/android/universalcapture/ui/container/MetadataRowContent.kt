package com.prirero.android.universalcapture.ui.container

import common.BackgroundModifiers
import common.BoxComposables
import common.ColorScheme
import common.ColorValue
import common.Composer
import common.DpConverter
import common.IndicatorModifiers
import common.ItemScope
import common.LayerModifiers
import common.Modifier
import common.PaddingModifiers
import common.RoundedShapes
import common.SizeModifiers

private class MetadataRowContent(
    private val itemScope: ItemScope,
    private val darkTheme: Boolean,
    private val primaryColor: ColorScheme
) : Function3<List<*>, Composer, Int, Unit> {
    override fun invoke(positions: List<*>, composer: Composer, changed: Int) {
        // The highlight takes its size and offset from the indicator position for this item scope.
        val indicator = SizeModifiers.fill(IndicatorModifiers.indicatorOffset(Modifier, itemScope, positions))
        val verticalPadding = DpConverter.dp(8.0f)
        BoxComposables.box(
            LayerModifiers.zIndex(
                BackgroundModifiers.background(
                    PaddingModifiers.padding(indicator, DpConverter.dp(4.0f), verticalPadding),
                    // Fixed dark grey (0xFF3F4041) in dark theme, otherwise the primary colour at 40% alpha
                    if (darkTheme) {
                        // Masking to 32 bits and shifting left by 32 puts the ARGB value in the
                        // upper half of the ULong. The lower 32 bits stay zero.
                        ColorValue((0xFF3F4041.toULong() and 0xffffffffUL) shl 32)
                    } else {
                        primaryColor.primary.withAlpha(0.4f)
                    },
                    RoundedShapes.rounded(DpConverter.dp(4.0f))
                ),
                -1.0f
            ),
            composer,
            0
        )
    }
}
