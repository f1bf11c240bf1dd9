/*
 * Hosts the session check-in screen as a Compose view inside a fragment. The view model's UI state
 * is collected into a Compose State, which drives the bottom sheet and, through ComposableForTab,
 * the content of each pager tab. The sheet state, pager state and coroutine scope are created once
 * per composition and shared by the back handler and the sheet content, so both act on the same
 * instances. Colours are chosen from the contrast-mode appearance and provided through
 * LocalSessionAttendanceColors before any child content reads them.
 */
package com.prirero.android.attendancescanner.ui.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.attendancescanner.ui.SessionCheckInViewModel
import com.prirero.android.helpers.ContrastModeHelper
import o.contrastModeHelper as LocalContrastModeHelper
import o.LocalTranslator

import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import common.QRScannerContent

/**
 * Every default colour is Color.Unspecified, so a composable that reads this local outside the
 * provider set up in onCreateView gets unspecified colours instead of failing. Being a static
 * local, changing the provided value recomposes the whole subtree under the provider.
 */
val LocalSessionAttendanceColors = staticCompositionLocalOf {
    SessionAttendanceColors(
        eventPrimary = Color.Unspecified,
        onEventPrimary = Color.Unspecified,
        toolbar = Color.Unspecified,
        onToolbar = Color.Unspecified,
        primaryBackground = Color.Unspecified,
        secondaryBackground = Color.Unspecified,
        primaryText = Color.Unspecified,
        secondaryText = Color.Unspecified,
        dividerColor = Color.Unspecified
    )
}

/**
 * Picks the content for one tab and passes the callbacks through unchanged; a tab value not
 * matched below draws nothing.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ComposableForTab(
    tab: SessionScannerTab,
    state: SessionCheckInUiState,
    isInDarkMode: Boolean,
    pagerState: PagerState,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (qrcode: String) -> Unit,
    onSearchTextChanged: (text: String) -> Unit,
) {
    when (tab) {
        SessionScannerTab.Dashboard -> {
            DashboardTab(
                isInDarkMode = isInDarkMode,
                screenState = state.dashboardTabState,
                onPaxClicked = onPaxClicked
            )
        }

        SessionScannerTab.QrScanner -> {
            // The scanner is active only while the pager shows the QR tab's page (page 0 when it is the only tab).
            val isBarcodeScannerInSearchMode = (pagerState.currentPage == state.tabs.indexOf(tab))

            // If the tab is missing from state.tabs, indexOf returns -1, which never equals
            // currentPage, so the scanner stays inactive. totalCount prefers a positive room
            // capacity, then a positive expected count, then 0: capacity 0 and 120 expected gives
            // 120, while a null dashboard state gives 0 for both counts.
            QRScannerContent.QRScannerFragmentRootView(
                isActive = isBarcodeScannerInSearchMode,
                state = state.qrScannerTabState,
                checkedInCount = state.dashboardTabState?.checkedIn ?: 0,
                totalCount = state.dashboardTabState?.roomCapacity?.takeIf { it > 0 }
                    ?: state.dashboardTabState?.expectedAttendees?.takeIf { it > 0 } ?: 0,
                onQRScanned = onQRCodeScanned,
            )
        }

        SessionScannerTab.Search -> {
            SearchTab(
                searchTabState = state.searchTabState,
                onSearchTextChange = onSearchTextChanged,
                onPaxClicked = onPaxClicked,
            )
        }

        else -> {
        }
    }
}

/**
 * The session attendance check-in (navtype native_session_scanner, opened by showsessionattendance with the session's
 * NavDoc): the dashboard, QR and search tabs over a sheet that shows one attendee and checks them in.
 */
class SessionCheckInFragment : Fragment() {

    /**
     * Resolved lazily on first access, which happens during composition, with the store and
     * factory both taken from this fragment.
     */
    internal val viewModel: SessionCheckInViewModel by createViewModelLazy(
        SessionCheckInViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProducer(this)),
        factoryProducer = ViewModelFactoryProducer(FragmentOwnerProducer(this), this)
    )

    @OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view while the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val isInDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                // Any appearance other than Dark falls back to the light colours.
                val colors = if (isInDarkMode) SessionAttendanceColors.dark() else SessionAttendanceColors.light()
                val screenState = viewModel.uiState().collectAsState()
                val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                val pagerState = rememberPagerState()
                val scope = rememberCoroutineScope()
                // each attendee the view model hands over opens the sheet
                val bottomSheetState = screenState.value.bottomSheetState
                // Keyed on the state's value, so the effect only reruns when it changes by
                // equality. An equal attendee emitted again does not reopen the sheet, and a null
                // value never hides it here.
                LaunchedEffect(bottomSheetState) {
                    if (bottomSheetState != null) sheetState.show()
                }
                BackHandler(onBack = BackPressedHandler(sheetState, scope, pagerState, this@SessionCheckInFragment))
                CompositionLocalProvider(LocalSessionAttendanceColors provides colors) {
                    // Receives the State object rather than its value, and each handler is built
                    // around this fragment.
                    SessionCheckInSheetLambda(
                        colors, sheetState, screenState, LocalTranslator.current, scope,
                        RegisterPaxHandler(this@SessionCheckInFragment), isInDarkMode, pagerState,
                        PaxClickedHandler(this@SessionCheckInFragment), QrCodeScannedHandler(this@SessionCheckInFragment),
                        SearchTextChangedHandler(this@SessionCheckInFragment), this@SessionCheckInFragment
                    )
                }
            }
        }
}
