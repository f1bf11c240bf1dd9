/*
 * Draws one tab's icon from the tab's drawable resource, tinted with eventPrimary.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirero.android.attendancescanner.ui.SessionScannerTab

@Composable
internal fun SessionCheckInTabIcon(
    item: SessionScannerTab,
    localColors: SessionAttendanceColors
) {
    // The tint ignores selection, and the content description is null, so accessibility services
    // get no label for the icon.
    Icon(painterResource(item.resourceId), null, tint = localColors.eventPrimary)
}
