package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionScannerTab
import common.Composer
import common.IconComposables
import common.ImageResources

internal class SessionCheckInTabIcon(
    private val item: SessionScannerTab,
    private val localColors: SessionAttendanceColors
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The tint is always eventPrimary, selected or not; only the painter from resourceId
        // changes per tab.
        IconComposables.TabIconComposable(ImageResources.painter(item.resourceId, composer, 0), null, null,
            localColors.eventPrimary, composer, 56, 4)
    }
}
