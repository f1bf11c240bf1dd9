/*
 * Renders the body for one pager page by picking that page's tab and forwarding it to
 * ComposableForTab, together with the current screen state, the dark-mode flag, the pager and the
 * three user callbacks.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SessionCheckInTabsContent(
    tabs: List<SessionScannerTab>,
    isInDarkMode: Boolean,
    pagerState: PagerState,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onSearchTextChanged: (String) -> Unit,
    screenState: State<SessionCheckInUiState>,
    page: Int
) {
    // tabs[page] throws IndexOutOfBoundsException if page is outside the tabs list.
    // screenState.value is read here, so this composable recomposes whenever the state changes.
    ComposableForTab(tabs[page], screenState.value, isInDarkMode, pagerState, onPaxClicked,
        onQRCodeScanned, onSearchTextChanged)
}
