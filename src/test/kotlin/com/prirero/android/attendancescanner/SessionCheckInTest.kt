/*
 * Drives the session attendance check-in screen from end to end. The activity is built, the
 * repository is pointed at this app's database, one event with two participants is stored, and
 * check-in settings with two display fields are started. Each test opens the screen by
 * broadcasting a showsessionattendance target, then calls the screen's view model directly. It
 * checks the UI state, the check-ins the repository stored and, for the dashboard, the Compose
 * semantics tree. A local runUntil pumps Compose snapshots and the main looper so database work
 * and frames can both finish.
 */
package com.prirero.android.attendancescanner

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ServiceLocator
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.SessionCheckInViewModel
import com.prirero.android.attendancescanner.ui.container.SessionCheckInFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.time.Duration

/** The session attendance check-in (showsessionattendance) as the app opens it: search, check-in, scan, dashboard. */
@RunWith(RobolectricTestRunner::class)
class SessionCheckInTest {

    private lateinit var activity: PrireRoActivity
    private val repository get() = ServiceLocator.sessionCheckInRepository

    @Before
    fun start() {
        // Clears LocalBroadcastManager's static singleton by reflection so that getInstance builds
        // a fresh one for this test's activity.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // The landing destination is reached before the database is filled and before any check-in
        // target is broadcast.
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
        // The repository is made once per process and keeps the database it was made with: here, this test's app's.
        SessionCheckInRepository::class.java.getDeclaredField("participantsLocal").apply { isAccessible = true }
            .set(repository, ParticipantsLocalDataSource(ServiceLocator.requireDatabase))
        // The event's participants and check-in settings, as its sync keeps them (the sync itself stops at the
        // hidden key of the bootstrap's check-in section).
        runBlocking {
            // This is the dao of the database the repository's local source was just given, so the
            // rows land where the screen reads them.
            val dao = repository.participantsLocal.database.dao()
            // The participants below carry appe1p0, this event's appEIDPID. The people metadata
            // gives first_name a label, while company stays a plain string.
            dao.insertDBEvent(PrireRoEvent(eid = "e1", pid = "p0", appEIDPID = "appe1p0", actCode = "", authKey = "k",
                imgUrl = "", languages = listOf("en"), mixPanelPID = "", activationUUID = "", privateKey = "",
                manifest = emptyMap(), nodeUrl = "http://localhost", parentEvent = "", categoryId = "", analyticsEndpoint = "",
                offlineBannerUrl = "", timeZoneName = "UTC", stage = "live", activeEvent = true, anonymizedPid = "",
                whiteLabelDomain = "", metadata = mapOf("people" to mapOf("first_name" to mapOf("name" to "First name"), "company" to "Company"))))
            // Two registered participants, p1 and p2, whose external ids x1 and x2 are what the
            // scan tests read as QR codes.
            dao.insertParticipants(listOf(
                EventParticipant("p1", "x1", mapOf("first_name" to "Ada", "company" to "Acme"), "registered", "appe1p0"),
                EventParticipant("p2", "x2", mapOf("first_name" to "Alan", "company" to "Bletchley"), "registered", "appe1p0")
            ))
        }
        // The fields listed for each participant, in order, and the metadata document they come
        // from; this order gives the Ada, Acme display checked later.
        repository.start(mapOf("fields" to listOf(mapOf("key" to "first_name"), mapOf("key" to "company")), "metadata_document" to "people"))
    }

    /** Opens the check-in of [session] as the action does and waits until it has loaded; its view model is the screen's. */
    private fun open(session: String): SessionCheckInViewModel {
        // The JSON parameters are URL-encoded after the query mark. Each test passes its own
        // session id, which keeps stored check-ins apart in the repository that lives for the
        // whole process.
        val target = "prirero://showsessionattendance?" + URLEncoder.encode("""{"sessionId":"$session","title":"Keynote"}""", "UTF-8")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        runUntil { activity.currentFragment is SessionCheckInFragment }
        // Taken from the fragment's own store, so it is the same instance the screen renders from.
        val viewModel = ViewModelProvider(activity.currentFragment!!)[SessionCheckInViewModel::class.java]
        // Loading finishes asynchronously, and state read before this point can be incomplete.
        runUntil { !viewModel.uiState().value.loading }
        return viewModel
    }

    @Test
    fun showsessionattendanceOpensTheCheckInOfTheSession() {
        val state = open("s-open").uiState().value

        // The navigation destination is the native scanner's id, while the fragment shown is
        // SessionCheckInFragment.
        assertEquals(R.id.fragment_native_session_scanner, activity.navController.currentDestination?.id)
        runUntil { "Keynote" in texts() }
        assertTrue("Keynote" in texts())
        // its tabs, and the dashboard: nobody in yet of the 2 participants, listed by the settings' fields
        assertEquals(listOf("attendance_nav.dashboard", "attendance_nav.scan", "attendance_nav.search"), state.tabs.map { it.title })
        val dashboard = state.dashboardTabState!!
        // Expected, checked-in and walk-in counts: two registered participants, none of them in.
        assertEquals(listOf(2, 0, 0), listOf(dashboard.expectedAttendees, dashboard.checkedIn, dashboard.walkIns))
        // The first participant of the second tab's list, with values in the settings' field
        // order.
        assertEquals(listOf("Ada", "Acme"), dashboard.paxListTabs[1].paxList[0].displayData.map { it.value })
    }

    @Test
    fun searchingFindsTheParticipantsWhoseFieldsHoldTheTextAndTheSheetChecksThemIn() {
        val viewModel = open("s-search")

        // the search field hands each text to the screen
        viewModel.onSearchTextChanged("acm")
        // Only p1's company Acme contains acm; neither first name nor Bletchley does.
        assertEquals(listOf("p1"), viewModel.uiState().value.searchTabState!!.searchResults!!.map { it.pid })
        // a result's row opens the attendee's sheet, whose button checks them in
        viewModel.onPaxClicked("p1")
        assertEquals(CheckInButtonType.CheckIn, viewModel.uiState().value.bottomSheetState!!.buttonType)
        viewModel.onCheckInParticipant("p1", CheckInButtonType.CheckIn)

        // The repository maps each participant id to a walk-in flag, which is false for a
        // registered check-in.
        assertEquals(mapOf("p1" to false), repository.checkIns("s-search"))
        assertEquals(CheckInStatus.CheckedIn, viewModel.uiState().value.searchTabState!!.searchResults!!.single().checkInStatus)
        assertEquals(1, viewModel.uiState().value.dashboardTabState!!.checkedIn)
    }

    @Test
    fun aScannedCodeChecksItsParticipantIn() {
        val viewModel = open("s-scan")

        // the QR tab hands each code read to the screen (a participant's external id here)
        viewModel.onQRScanned("x2")
        // A scanned external id checks in at once: the sheet shows p2 already in and offers no
        // button.
        val sheet = viewModel.uiState().value.bottomSheetState!!
        assertEquals("p2" to CheckInStatus.CheckedIn, sheet.pax.pid to sheet.pax.checkInStatus)
        assertNull(sheet.buttonType)
        assertEquals(mapOf("p2" to false), repository.checkIns("s-scan"))
        assertEquals(1, viewModel.uiState().value.dashboardTabState!!.checkedIn)
    }

    @Test
    fun anUnknownCodeOffersAWalkInThatTheDashboardCountsApart() {
        val viewModel = open("s-walk-in")

        // guest-7 matches no external id, so the sheet shows a participant who is not registered
        // and offers a walk-in.
        viewModel.onQRScanned("guest-7")
        val sheet = viewModel.uiState().value.bottomSheetState!!
        assertEquals(CheckInStatus.NotRegistered to CheckInButtonType.WalkIn, sheet.pax.checkInStatus to sheet.buttonType)
        viewModel.onCheckInParticipant("guest-7", CheckInButtonType.WalkIn)

        val dashboard = viewModel.uiState().value.dashboardTabState!!
        // The walk-in counts both as checked in and as a walk-in, while expected attendees stay at
        // the two registered.
        assertEquals(listOf(2, 1, 1), listOf(dashboard.expectedAttendees, dashboard.checkedIn, dashboard.walkIns))
        assertEquals(mapOf("guest-7" to true), repository.checkIns("s-walk-in"))
        // The sheet is closed after the walk-in check-in.
        assertNull(viewModel.uiState().value.bottomSheetState)
    }

    @Test
    fun theDashboardRingFollowsTheCheckIns() {
        val viewModel = open("s-ring")
        // Waits on the rendered text rather than the state, because the ring is read from the
        // Compose nodes.
        runUntil { "0/2" in texts() }

        viewModel.onQRScanned("x1")
        // One of two expected attendees gives a ring value of 0.5, and the wait holds until both
        // the text and the ring show it.
        runUntil { "1/2" in texts() && 0.5f in rings() }
        // the track and the ring: half of the expected attendees are in
        assertEquals(listOf(1f, 0.5f), rings())
    }

    private fun nodes(): List<SemanticsNode> {
        // Returns an empty list while the current fragment is not a Compose view or has no content
        // yet, so runUntil simply polls again.
        val view = activity.currentFragment?.view as? ComposeView ?: return emptyList()
        if (view.childCount == 0) return emptyList()
        val root = view.getChildAt(0) as ViewRootForTest
        // Measuring and laying out first makes the semantics reflect the latest composition.
        root.measureAndLayoutForTest()
        // The unmerged tree keeps the texts and progress values of child nodes apart instead of
        // merging them into clickable parents.
        return root.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    private fun texts() = nodes().mapNotNull { it.text() }

    /**
     * Takes the current value of every node with progress range info, in tree order.
     */
    private fun rings() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString()

    /**
     * Depth-first, with the node itself placed before its children.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Gives up silently after 500 rounds, leaving the assertion that follows to fail.
     */
    private fun runUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(500) {
            // Pushes pending Compose state writes to their observers so recomposition can be
            // scheduled before the check.
            Snapshot.sendApplyNotifications()
            if (done()) return
            // the database answers on its own threads, the frames come with the looper's clock
            if (looper.isIdle) Thread.sleep(10).also { looper.idleFor(Duration.ofMillis(16)) } else looper.runOneTask()
        }
    }
}
