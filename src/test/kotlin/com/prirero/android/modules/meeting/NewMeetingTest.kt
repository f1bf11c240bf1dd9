package com.prirero.android.modules.meeting

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.ExternalItem
import o.MeetingNavPresenter
import o.ParticipantItem
import o.RecipientItem
import org.junit.After
import o.openNav
import o.showView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import stubs.backend.EventBackend

/**
 * The new-meeting screen (navtype newmeeting_nav): opened by opennav, it gathers the people, the date and time, the duration and
 * the location of a meeting and sends it to the NavDoc's create script. (Opening the screen reaches NewMeetingNavUi, but
 * NavFrg.onCreate stops at the hidden home-id lookup of isHomeFragment, so its view is built here as onCreateView builds it, and
 * the screen's set-up runs as onViewCreated and onActivityCreated run it after the parts of their bases that stop at hidden
 * strings.)
 */
@RunWith(RobolectricTestRunner::class)
class NewMeetingTest {

    private lateinit var backend: EventBackend
    private lateinit var activity: PrireRoActivity

    private val doc = mapOf(
        "id" to "meet", "navtype" to "newmeeting_nav", "title" to "New meeting", "search_on_demand" to true,
        "durations_list" to mapOf(
            // (a listed duration is rendered through RenderValues, which stops at a hidden string once an event is loaded)
            "data_source" to mapOf("source" to emptyList<Any>()),
            "mustache_templates" to mapOf("title" to "\"{{label}}\"", "duration" to "{{duration}}"),
        ),
        "actions" to mapOf("actionButton" to mapOf("path" to "actions/create-meeting", "params" to emptyMap<String, Any>())),
    )

    @Before
    fun start() {
        backend = EventBackend.start(0)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        EventHolder.getInstance().event = PrireRoEvent(
            eid = "demo", pid = "p1", nodeUrl = backend.baseUrl(), timeZoneName = "UTC",
            user = mapOf("pid" to "p1", "email" to "dana@example.com"),
            eventDescription = mapOf("start" to "2030-05-01T08:00:00Z", "end" to "2030-05-03T18:00:00Z"),
            eventSettings = mapOf("meetings" to mapOf("allow-external-invitees" to true)),
        )
    }

    @After
    fun stop() {
        backend.stop()
    }

    private fun json(doc: Map<String, Any> = this.doc) = ObjectMapperFactory.getObjectMapper().writeValueAsString(doc)

    @Test
    fun opennavOpensTheNewMeetingScreen() {
        // the main looper runs only until the navigation is done, not the screen's creation
        openNav(activity, json(), R.id.fragment_newmeeting_nav)
        assertEquals(R.id.fragment_newmeeting_nav, activity.navController.currentDestination?.id)
        val opened = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as MeetingNavDoc
        assertEquals("actions/create-meeting", opened.actions.actionButton.srcUrl)
    }

    /** The screen with its view built and set up, as the fragment's lifecycle would after NavFrg.onCreate. */
    private fun screen(doc: Map<String, Any> = this.doc): NewMeetingNavUi {
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(json(doc), NavDoc::class.java) as MeetingNavDoc
        val screen = NewMeetingNavUi()
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(screen, navDoc)
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(screen, host)
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_newmeeting_nav, null)
        showView(activity, screen, view)
        screen.onViewCreated(view, null)
        // onActivityCreated's own part, after CoreFragment's (whose analytics stop at the hidden screen-kind lookups)
        fun field(name: String) = NewMeetingNavUi::class.java.getDeclaredField(name).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val presenter = MeetingNavPresenter(screen, navDoc, view, field("recipientAdapter").get(screen) as ArrayAdapter<RecipientItem>,
            field("durationsAdapter").get(screen) as ArrayAdapter<NewMeetingNavUi.DurationItem>)
        field("_presenter").set(screen, presenter)
        presenter.updateHead()
        presenter.loadNavView()
        // the end of onActivityCreated's own part: the fields' and buttons' listeners
        NewMeetingNavUi::class.java.getDeclaredMethod("initListeners").apply { isAccessible = true }.invoke(screen)
        // a device's clock is past the buttons' tap throttle (util.ThrottledClickListener), which a test's starts near 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        return screen
    }

    private fun View.text(id: Int) = (findViewById<TextInputLayout>(id)).editText!!.text.toString()

    @Test
    fun aMeetingTakesItsPeopleTimeDurationAndLocationAndGoesToTheCreateScript() {
        val screen = screen()
        val view = screen.requireView()
        val presenter = screen.presenter
        val create = view.findViewById<Button>(R.id.createButton)
        // a new meeting: create shows, disabled; no delete
        assertEquals(View.VISIBLE, create.visibility)
        assertFalse(create.isEnabled)
        assertEquals(View.GONE, view.findViewById<View>(R.id.deleteButton).visibility)

        // the people: a participant picked from the suggestions, and a typed e-mail as an outside guest
        val field = view.findViewById<AdapterView<*>>(R.id.participantsAutoCompleteContainerEdit) as android.widget.AutoCompleteTextView
        presenter.searchParticipants("sa", listOf(mapOf("id" to "p2", "fname" to "Sam", "lname" to "Speaker"), mapOf("id" to "p1", "fname" to "Dana", "lname" to "Demo")))
        assertEquals(listOf("Sam Speaker", "Dana Demo"), (0 until field.adapter.count).map { field.adapter.getItem(it).toString() })
        field.onItemClickListener.onItemClick(ListView(activity).apply { adapter = field.adapter }, null, 0, 0)
        // the sender is not taken; the chosen person leaves the suggestions
        presenter.addRecipient(field.adapter.getItem(0) as ParticipantItem)
        presenter.resetSuggestions("guest@example.com")
        presenter.addRecipient(field.adapter.getItem(0) as ExternalItem)
        val chips = view.findViewById<LinearLayout>(R.id.participantsContainerList)
        assertEquals(listOf("guest@example.com", "Sam Speaker"), (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() })

        // the title, a date and a time (the time picker's minute goes down to the half hour), a duration picked in the durations dialog
        view.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.setText("Coffee")
        presenter.setDate(2030, 5, 2)
        ShadowLooper.idleMainLooper() // the picker's window attaches
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(10, 40)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Thu 02 May 10:30", view.text(R.id.dateTextInputLayout))
        screen.onDurationSelected(30, "Half an hour")
        // with people, a time and a duration the room check starts (its script stops at the hidden script address)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.locationsProgressBar).visibility)
        assertFalse(create.isEnabled)

        // a typed location completes the form; create sends it to the NavDoc's script
        view.findViewById<TextInputLayout>(R.id.locationTextInputLayout).editText!!.setText("Lobby")
        assertTrue(create.isEnabled)
        create.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.createProgressBar).visibility)
        val sent = (screen.navDoc as MeetingNavDoc).actions.actionButton.params!!
        assertEquals("Coffee", sent["title"])
        assertEquals("Lobby", sent["location"])
        assertEquals(listOf("p2"), sent["participants"])
        assertEquals(listOf("guest@example.com"), sent["externals"])
        assertEquals(org.joda.time.DateTime(2030, 5, 2, 10, 30, org.joda.time.DateTimeZone.UTC).millis / 1000, sent["start_ts"])
        assertEquals(30, sent["duration"])

        // a chip's icon takes its person off the meeting and back to the suggestions
        chips.getChildAt(1).findViewById<View>(R.id.icon).performClick()
        assertEquals(1, chips.childCount)
        assertEquals("Sam Speaker", field.adapter.getItem(field.adapter.count - 1).toString())
    }

    /** The durations dialog, open as the activity is recreated (a rotation), closes, as it comes back without its durations. */
    @Test
    fun theDurationsDialogClosesWhenTheActivityIsRecreated() {
        val screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        DurationSelectDialog().apply { setDurationsAdapter(ArrayAdapter(screen.get(), 0)) }.show(screen.get().supportFragmentManager, "duration_picker")
        ShadowLooper.idleMainLooper()

        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("duration_picker"))
    }

    /** A NavDoc with a meeting opens it for editing: its fields and people shown, delete in place of create. */
    @Test
    fun aMeetingOfTheNavDocIsShownForEditingAndCanBeDeleted() {
        val start = org.joda.time.DateTime(2030, 5, 2, 9, 0, org.joda.time.DateTimeZone.UTC).millis / 1000
        val screen = screen(doc + mapOf("meetings_v4" to true, "meeting_data" to mapOf(
            "meeting_id" to "m1", "title" to "Review", "location" to "Room 4", "start_time" to start, "duration" to mapOf("value" to 30),
            "description" to "", "notes" to "Bring slides", "internal_notes" to "Guests of the board",
            "participants" to listOf(mapOf("id" to "p2", "fname" to "Sam", "lname" to "Speaker")), "externals" to listOf("guest@example.com"),
        )))
        val view = screen.requireView()
        assertEquals("Review", view.text(R.id.titleTextInputLayout))
        assertEquals("Room 4", view.text(R.id.locationTextInputLayout))
        assertEquals("Thu 02 May 09:00", view.text(R.id.dateTextInputLayout))
        // a blank description gives way to the notes; meetings v4 show the internal notes
        assertEquals("Bring slides", view.text(R.id.notesTextInputLayout))
        assertEquals("Guests of the board", view.text(R.id.internalNotesTextInputLayout))
        assertEquals(View.GONE, view.findViewById<View>(R.id.createButton).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.deleteButton).visibility)
        val chips = view.findViewById<LinearLayout>(R.id.participantsContainerList)
        assertEquals(listOf("guest@example.com", "Sam Speaker"), (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() })

        // the edit action takes the form as it stands
        val params = mutableMapOf<String, Any>()
        screen.addParamsToNavigationAction("edit_meeting", params)
        assertEquals(listOf("Review", "Room 4", start, 30, "Bring slides", "Guests of the board"),
            listOf("title", "location", "start_ts", "duration", "description", "internal_notes").map { params[it] })

        // delete asks first, then sends the meeting's id to the NavDoc's script (which stops at the hidden script address)
        view.findViewById<View>(R.id.deleteButton).performClick()
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(mapOf("id" to "m1"), (screen.navDoc as MeetingNavDoc).actions.actionButton.params)
    }
}
