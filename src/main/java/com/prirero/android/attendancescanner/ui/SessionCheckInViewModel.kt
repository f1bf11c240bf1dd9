/*
 * Keeps the screen's whole state in one StateFlow. init loads the labels and participants once.
 * After that, each user action updates the repository's check-ins and calls publish, which
 * rebuilds the dashboard and search states from persons(). persons() joins the loaded participants
 * with the session's check-in map, which maps participant id to a walk-in flag, and appends
 * walk-ins that are not registered. Actions that arrive before init finishes see empty
 * participants and labels.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ServiceLocator
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The check-in of one session (the NavDoc that showsessionattendance opens: its id is the session's): the event's
 * participants with their check-in, the dashboard's counts, the search, a scanned code and the attendee sheet.
 */
class SessionCheckInViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val repository: SessionCheckInRepository = ServiceLocator.sessionCheckInRepository
    private val navDoc: NavDoc? = savedStateHandle["nav_doc"]
    private val sessionId: String = navDoc?.id ?: ""
    /**
     * loading starts true by default and only the title is set. The tabs appear once init has
     * loaded.
     */
    private val state = MutableStateFlow(SessionCheckInUiState(title = navDoc?.title ?: ""))
    /**
     * The fields serve as the columns and as the searched fields. Each ListPerson copies them with
     * its own values.
     */
    private var labels: List<MetadataParam> = emptyList()
    private var participants: List<EventParticipant> = emptyList()
    /**
     * A blank query gives null results, not every person.
     */
    private var query = ""

    init {
        // The steps run in order, so labels are loaded before persons() fills their values by key.
        viewModelScope.launch {
            labels = repository.fields()
            participants = repository.participants()
            // The tabs are all three entries in declaration order. The QR state starts able to
            // scan, with a white frame.
            state.update { it.copy(loading = false, tabs = SessionScannerTab.entries, qrScannerTabState = QRScannerTabState()) }
            publish()
        }
    }

    fun uiState(): StateFlow<SessionCheckInUiState> = state

    fun onPaxClicked(pid: String) {
        // An unknown id is ignored. The statuses are rebuilt from the current check-ins.
        val person = persons().firstOrNull { it.pid == pid } ?: return
        // persons() only yields CheckedIn, WalkIn or NotCheckedIn, so a click offers CheckIn or no
        // button.
        state.update { it.copy(bottomSheetState = BottomSheetState(person, buttonFor(person.checkInStatus))) }
    }

    /** Checks the attendee in (a walk-in is registered as one); the sheet closes. */
    fun onCheckInParticipant(pid: String, buttonType: CheckInButtonType) {
        // A repeat check-in for the same pid overwrites its walk-in flag rather than adding a
        // second entry.
        repository.checkIn(sessionId, pid, buttonType == CheckInButtonType.WalkIn)
        state.update { it.copy(bottomSheetState = null) }
        publish()
    }

    /** A code read by the QR tab: a participant (by id or external id) not yet in is checked in; an unknown code may walk in. */
    fun onQRScanned(code: String) {
        // Matches on the participant id or the external id, and the first match wins.
        val participant = participants.firstOrNull { it.paxId == code || it.fpExtId == code }
        if (participant == null) {
            // An unknown code becomes a NotRegistered person with no fields, and its pid is the
            // code itself.
            val walkIn = ListPerson(code, emptyList(), CheckInStatus.NotRegistered)
            state.update {
                it.copy(
                    bottomSheetState = BottomSheetState(walkIn, CheckInButtonType.WalkIn),
                    qrScannerTabState = it.qrScannerTabState?.copy(borderColor = DENIED)
                )
            }
            // Returns without publishing, because the repository did not change.
            return
        }
        // Without a paxId the scan does nothing, not even a frame colour.
        val pid = participant.paxId ?: return
        // A person already in keeps their earlier entry and walk-in flag. Otherwise the scan
        // records a regular check-in.
        if (pid !in repository.checkIns(sessionId)) repository.checkIn(sessionId, pid, false)
        // This cannot fail, because pid is a registered participant's paxId and persons() holds
        // every one of them.
        val person = persons().first { it.pid == pid }
        state.update {
            it.copy(
                bottomSheetState = BottomSheetState(person),
                qrScannerTabState = it.qrScannerTabState?.copy(borderColor = CHECKED_IN)
            )
        }
        publish()
    }

    fun onSearchTextChanged(text: String) {
        query = text
        publish()
    }

    private fun publish() {
        val persons = persons()
        // Regular and walk-in check-ins both count as checked in.
        val checkedIn = persons.filter { it.checkInStatus == CheckInStatus.CheckedIn || it.checkInStatus == CheckInStatus.WalkIn }
        // Counts every walk-in flag in the session, including walk-ins who are not participants.
        val walkIns = repository.checkIns(sessionId).count { it.value }
        // For example, 10 participants with 3 checked in, plus 2 unregistered walk-ins, give
        // expected 10, checkedIn 5 and walkIns 2.
        val dashboard = DashboardTabState(
            expectedAttendees = participants.size,
            checkedIn = checkedIn.size,
            walkIns = walkIns,
            paxListTabs = listOf(
                PaxListTab.CheckedIn(checkedIn, labels),
                PaxListTab.NotCheckedIn(persons - checkedIn.toSet(), labels)
            )
        )
        // Looks for the trimmed query anywhere in any field value, ignoring case. Unregistered
        // walk-ins have blank values, so they never match.
        val results = if (query.isBlank()) null else persons.filter { person ->
            person.displayData.any { it.value.contains(query.trim(), ignoreCase = true) }
        }
        state.update {
            // The same field list serves as both the searched labels and the result columns.
            it.copy(dashboardTabState = dashboard, searchTabState = SearchTabState(labels, labels, false, results))
        }
    }

    /** The participants as the lists show them, their check-in for this session read from the repository. */
    private fun persons(): List<ListPerson> {
        val checkIns = repository.checkIns(sessionId)
        val registered = participants.mapNotNull { participant ->
            val pid = participant.paxId ?: return@mapNotNull null
            // No entry means not in, true means a walk-in and false means a regular check-in.
            val status = when (checkIns[pid]) {
                null -> CheckInStatus.NotCheckedIn
                true -> CheckInStatus.WalkIn
                false -> CheckInStatus.CheckedIn
            }
            // Each label is copied with this participant's doc value under its key, or blank when
            // absent.
            ListPerson(pid, labels.map { it.copy(value = participant.doc[it.key]?.toString() ?: "") }, status)
        }
        val known = registered.map { it.pid }.toSet()
        // Appends walk-in pids that no participant has, such as a scanned unknown code, with blank
        // fields.
        val walkIns = checkIns.filter { it.value && it.key !in known }.map { ListPerson(it.key, labels, CheckInStatus.WalkIn) }
        return registered + walkIns
    }

    private fun buttonFor(status: CheckInStatus): CheckInButtonType? = when (status) {
        CheckInStatus.NotCheckedIn -> CheckInButtonType.CheckIn
        CheckInStatus.NotRegistered -> CheckInButtonType.WalkIn
        else -> null
    }

    private companion object {
        // the frame's colours after a scan: the sheet's checked-in green and not-registered red
        val CHECKED_IN = Color(4280259658L)
        val DENIED = Color(4294917683L)
    }
}
