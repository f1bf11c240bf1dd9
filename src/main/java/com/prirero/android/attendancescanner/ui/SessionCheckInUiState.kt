package com.prirero.android.attendancescanner.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam

/** What the session check-in screen shows: its title, its tabs, each tab's state and the attendee sheet. */
data class SessionCheckInUiState(
    val title: String = "",
    val loading: Boolean = true,
    val tabs: List<SessionScannerTab> = emptyList(),
    val dashboardTabState: DashboardTabState? = null,
    val qrScannerTabState: QRScannerTabState? = null,
    val searchTabState: SearchTabState? = null,
    val bottomSheetState: BottomSheetState? = null
)

/** The check-in screen's tabs, in the pager's order: a tab's title is a translation key. */
enum class SessionScannerTab(val title: String, @DrawableRes val resourceId: Int) {
    Dashboard("attendance_nav.dashboard", R.drawable.session_attendance_dashboard),
    QrScanner("attendance_nav.scan", R.drawable.ic_universal_capture_qr),
    Search("attendance_nav.search", R.drawable.ic_search)
}

/** An attendee's check-in for the session; its title is a translation key. */
enum class CheckInStatus(val title: String) {
    CheckedIn("attendance_nav.checked_in"),
    NotCheckedIn("attendance_nav.not_checked_in"),
    WalkIn("attendance_nav.checked_in_walk_in"),
    NotRegistered("attendance_nav.not_registered"),
    NotTargeted("attendance_nav.error.denied_not_targeted")
}

/** The sheet's button: check a registered attendee in, or register a walk-in and check them in. */
enum class CheckInButtonType { CheckIn, WalkIn }

/**
 * The attendee sheet: the person, the button it offers (none when there is nothing to do) and a denial. Each one
 * opens the sheet again (it is compared by identity), also for the same person.
 */
class BottomSheetState(
    val pax: ListPerson,
    val buttonType: CheckInButtonType? = null,
    val deniedReason: DeniedReason? = null,
    val loading: Boolean = false
)

/** One of the dashboard's attendee lists, with the labels of its columns. */
sealed class PaxListTab(val title: String, @DrawableRes val resourceId: Int) {
    abstract val paxList: List<ListPerson>
    abstract val listLabels: List<MetadataParam>

    data class CheckedIn(override val paxList: List<ListPerson>, override val listLabels: List<MetadataParam>) :
        PaxListTab("attendance_nav.checked_in", R.drawable.ic_registered_default)

    data class NotCheckedIn(override val paxList: List<ListPerson>, override val listLabels: List<MetadataParam>) :
        PaxListTab("attendance_nav.not_checked_in", R.drawable.ic_not_registered_default)
}

/** The search tab: the labels searched (the field's hint), the result columns and the results (null before a search). */
data class SearchTabState(
    val searchableLabels: List<MetadataParam> = emptyList(),
    val searchLabels: List<MetadataParam> = emptyList(),
    val isSearching: Boolean = false,
    val searchResults: List<ListPerson>? = null
)

/** The QR tab: whether codes are read, the frame's colour (the last scan's outcome) and a scan in progress. */
data class QRScannerTabState(
    val canScan: Boolean = true,
    val borderColor: Color = Color.White,
    val scanning: Boolean = false
)
