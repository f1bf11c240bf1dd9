package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import common.NavigationTopBar
import kotlinx.coroutines.CoroutineScope
import o.TranslationProvider

/**
 * Body of the session check-in screen. A full-size column holds the toolbar and then one of four
 * layouts: a loading spinner, nothing when there are no tabs, one tab shown directly, or a tab row
 * above a pager.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SessionCheckInContentLambda2(colors: SessionAttendanceColors, tabs: List<SessionScannerTab>, isInDarkMode: Boolean, pagerState: PagerState, onPaxClicked: (String) -> Unit, onQRCodeScanned: (String) -> Unit, onSearchTextChanged: (String) -> Unit, screenState: State<SessionCheckInUiState>, fragment: SessionCheckInFragment, scope: CoroutineScope, translator: TranslationProvider) {
    // Column holding the toolbar and the screen content
    Column(Modifier.fillMaxSize()) {
        NavigationTopBar(screenState.value.title, colors.toolbar, colors.onToolbar, NavigateUpAction(fragment))
        // The loading layout replaces the tab content entirely; with no tabs only the toolbar is
        // shown, and a single tab is drawn directly, with no tab row or pager.
        if (screenState.value.loading) {
            // Loading: a box with a progress indicator
            Box(Modifier.fillMaxSize()) {
                CircularProgressIndicator()
            }
        } else if (tabs.size == 1) {
            ComposableForTab(tabs.first(), screenState.value, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged)
        } else if (tabs.isNotEmpty()) {
            // Several tabs: tab row on top of a pager
            // The selected tab index comes from the pager's current page, so the tab row follows
            // swipes in the pager.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.shadow(8.dp),
                backgroundColor = colors.primaryBackground,
                indicator = { tabPositions -> CheckInPagerContent(pagerState, isInDarkMode, colors, tabPositions) },
                divider = {},
                tabs = { SessionCheckInTabList(tabs, pagerState, this@Column, colors, scope, translator, isInDarkMode) }
            )
            // The pager has exactly one page per tab; it lies below the tab row's shadow.
            HorizontalPager(count = tabs.size, modifier = Modifier.fillMaxSize().zIndex(-1.0f), state = pagerState) { page ->
                SessionCheckInTabsContent(tabs, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, screenState, page)
            }
        }
    }
}
