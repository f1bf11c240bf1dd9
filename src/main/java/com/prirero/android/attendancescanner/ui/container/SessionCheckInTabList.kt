/*
 * Emits one Material Tab per SessionScannerTab inside a caller's Column, tying tab selection to
 * the pager. A tab counts as selected when its index matches the pager's current page, and a click
 * animates the pager to that index through SessionCheckInTabSwitchLauncher. The label and icon are
 * drawn by SessionCheckInTabContent and SessionCheckInTabIcon.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlinx.coroutines.CoroutineScope
import o.TranslationProvider

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SessionCheckInTabList(
    tabs: List<SessionScannerTab>,
    pagerState: PagerState,
    columnScope: ColumnScope,
    localColors: SessionAttendanceColors,
    scope: CoroutineScope,
    trHelper: TranslationProvider,
    isInDarkMode: Boolean
) {
    tabs.forEachIndexed { index, tab ->
        val selected = pagerState.currentPage == index
        // weight is only available inside ColumnScope, hence the with block; weight 1f gives every
        // tab an equal share of the Column's leftover height.
        val columnModifier = with(columnScope) { Modifier.weight(1f) }
        val modifier = columnModifier.padding(horizontal = 0.dp, vertical = 8.dp)
        Tab(
            selected = selected,
            onClick = SessionCheckInTabSwitchLauncher(scope, pagerState, index),
            modifier = modifier,
            text = { SessionCheckInTabContent(trHelper, tab, isInDarkMode, localColors, selected) },
            icon = { SessionCheckInTabIcon(tab, localColors) },
            selectedContentColor = localColors.eventPrimary,
            unselectedContentColor = localColors.secondaryText
        )
    }
}
