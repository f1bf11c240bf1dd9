package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab

import app.QRScannerTab
import o.getSettingsActivity

/**
 * The default colours are all Unspecified, so any reader outside a provider gets no real colours.
 * Being static, a change of the provided value recomposes the whole subtree below it.
 */
val LocalSessionAttendanceColors = staticCompositionLocalOf {
    SessionAttendanceColors(
        tabSelected = Color.Unspecified,
        tabSelectedUnselectedLight = Color.Unspecified,
        statusChecked = Color.Unspecified,
        statusCheckedTextColor = Color.Unspecified,
        statusLate = Color.Unspecified,
        statusLateTextColor = Color.Unspecified,
        statusUnchecked = Color.Unspecified,
        statusUncheckedTextColor = Color.Unspecified,
        tabUnselected = Color.Unspecified
    )
}

@Composable
fun ComposableForTab(
    tab: SessionScannerTab,
    state: SessionCheckInUiState,
    isInDarkMode: Boolean,
    pagerState: getSettingsActivity,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (qrcode: String) -> Unit,
    onSearchTextChanged: (text: String) -> Unit,
) {
    // Any other tab renders nothing.
    when (tab) {
        SessionScannerTab.Dashboard -> {
            DashboardTab(
                isInDarkMode = isInDarkMode,
                state = state.dashboardTabState,
                onPaxClicked = onPaxClicked
            )
        }

        SessionScannerTab.QrScanner -> {
            // Search mode is on only while the pager shows page 1.
            val isBarcodeScannerInSearchMode = (pagerState.currentPage == 1)

            // Capacity is used if positive, otherwise expected attendees if positive, otherwise 0.
            // For example, capacity 0 and 120 expected gives 120. A missing dashboard state gives
            // 0 for both values.
            QRScannerTab(
                isScannerModeSearch = isBarcodeScannerInSearchMode,
                qrScannerTabState = state.qrScannerTabState,
                checkIns = state.dashboardTabState?.checkedIn ?: 0,
                expectedParticipants = state.dashboardTabState?.roomCapacity?.takeIf { it > 0 }
                    ?: state.dashboardTabState?.expectedAttendees?.takeIf { it > 0 } ?: 0,
                onQRCodeScanned = onQRCodeScanned,
            )
        }

        SessionScannerTab.Search -> {
            SearchTab(
                state = state.searchTabState,
                onSearchTextChanged = onSearchTextChanged,
                onPaxClicked = onPaxClicked,
            )
        }

        else -> {
        }
    }
}
