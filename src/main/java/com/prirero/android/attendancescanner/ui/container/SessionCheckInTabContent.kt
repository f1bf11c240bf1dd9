/*
 * Renders one tab's label as a single-line translated title, ellipsized when too long.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.TranslationProvider

@Composable
internal fun SessionCheckInTabContent(
    trHelper: TranslationProvider,
    item: SessionScannerTab,
    isInDarkMode: Boolean,
    localColors: SessionAttendanceColors,
    selected: Boolean
) {
    Box {
        val title = trHelper.translate(item.title)
        // Dark mode takes precedence over selection, so in dark mode every tab uses primaryText;
        // otherwise the selected tab uses eventPrimary and the others use secondaryText.
        val color = if (isInDarkMode) localColors.primaryText
            else if (selected) localColors.eventPrimary else localColors.secondaryText
        Text(title, color = color, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
