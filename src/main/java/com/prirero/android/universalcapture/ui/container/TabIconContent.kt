package com.prirero.android.universalcapture.ui.container

import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import common.ColorScheme
import common.Composer
import common.IconComposables
import o.IconPainterFactory

private class TabIconContent(private val tab: UniversalCaptureTab, private val primaryColor: ColorScheme) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip test as the title: (changed & 11) must equal 2.
        if (changed and 11 xor 2 == 0 && composer.canSkip()) {
            composer.invokeVariableFunction()
            // The early return keeps the icon from being emitted after a skip.
            return
        }
        // Unlike the title, the icon keeps the primary colour whatever the theme or selection.
        IconComposables.icon(
            IconPainterFactory.painter(tab.icon, composer, 0),
            null,
            null,
            primaryColor.primary,
            composer,
            56,
            4
        )
    }
}
