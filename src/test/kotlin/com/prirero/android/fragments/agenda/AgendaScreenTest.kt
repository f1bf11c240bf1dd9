/*
 * Robolectric tests that drive the agenda inside the activity that the LandingPage rule provides.
 * They open the agenda from a broadcast deep link, page an event's offline sessions into the day
 * adapter, and follow a row to the session details and their contrast colours. They also check how
 * the filter screen hands its result back, a day page's empty state, and how the agenda fragment's
 * pager maps to its day strip. Offline data comes from the event set on EventHolder, after the
 * paging source has been made. Several tests build AgendaNavFragment without its lifecycle: they
 * set its document, host and calendar through reflection and then call onCalendarInfoLoaded
 * directly. Each assertion follows a runUntil or an idle of the main looper that waits for its
 * state.
 */
package com.prirero.android.fragments.agenda

import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AgendaNavBinder
import app.EventHolder
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.offline.sessiondetails.SessionDetails
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o.LandingPage
import o.runUntil
import o.showView
import o.textColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.time.Duration

/** The agenda screen as the app opens it, and its day page's rows. */
@RunWith(RobolectricTestRunner::class)
class AgendaScreenTest {

    /**
     * The rule owns the activity; the getter below reads it on each use instead of keeping a copy.
     */
    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity

    /**
     * The deep link's query is the URL-encoded JSON document. The test passes only if navigation
     * reaches fragment_agenda_nav and the back-stack entry holds that document under nav_doc.
     */
    @Test
    fun opennavOfAnAgendaNavDocOpensTheAgenda() {
        // the agenda's own onCreate (NavFrg's isHomeFragment) stops at a hidden string: the main
        // looper runs only until the navigation is done
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://opennav?" + URLEncoder.encode("""{"id":"agenda","navtype":"agenda_nav","title":"Agenda"}""", "UTF-8")))

        // LocalBroadcastManager.sendBroadcast only queues the intent for the main thread, so the
        // navigation has not happened yet when it returns.
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_agenda_nav }
        assertEquals(R.id.fragment_agenda_nav, activity.navController.currentDestination?.id)
        // A missing nav_doc makes the cast below throw instead of failing the equality.
        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc")
        assertEquals("agenda", (doc as AgendaNavDoc).id)
    }

    /** The agenda as its day page sees it offline: a day's first page is its start index. */
    object OfflineDays : AgendaProvider {
        override fun getAgendaNavDoc() = AgendaNavDoc()
        /**
         * A single day whose calendar index is 0.
         */
        override val lastNarrowingTimestamp = 0L
        override val numberOfDays = 1
        override val calendarIndices = arrayListOf(0)
        /**
         * The page key is the day's position under "start". Day 0 gives {start=0}, which the tests
         * pair with the "0" entry of the offline agenda's agendaSessions.
         */
        override fun getFirstPage(position: Int): Map<String, Any> = mapOf("start" to position)
        /**
         * This label ends up as the session details' date, as the offline row test asserts.
         */
        override fun getSimpleDayInfo(position: Int) = "Mon 12"
        /**
         * No empty state, search text or filters, so the day's load depends only on the page key
         * and the offline agenda.
         */
        override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData? = null
        override fun getSearchText(): String? = null
        override fun getFilters(): List<Map<String, Any>>? = null
    }

    /**
     * A real RecyclerView is fed from a Pager over the offline source. The test checks both row
     * types, then clicks the master row with no network and the session row to reach its details
     * screen.
     */
    @Test
    fun offlineTheDayPagesRowsShowTheirSessionsAMasterRowOpensItsTrackAndARowItsDetails() {
        // made before the event is shown: with an event, its template values (RenderValues) stop at a hidden string
        val source = SessionsPagingSource(OfflineDays, OfflineDays.getFirstPage(0), isInOfflineMode = true)
        // Day "0" holds a master row t1 followed by the session s1. trackSessions maps t1 to its
        // one session s2, which the master row shows once clicked.
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1", appEIDPID = "demo-p1", offlineAgenda = mapOf(
            "agendaSessions" to mapOf("0" to listOf(
                mapOf("id" to "t1", "row_type" to "master", "title" to "Track A", "start" to "09:00"),
                mapOf("id" to "s1", "title" to "Keynote", "subtitle" to "Hall 1", "start" to "10:00", "end" to "11:00", "is_registered" to true),
            )),
            "trackSessions" to mapOf("t1" to listOf(mapOf("id" to "s2", "title" to "Workshop", "start" to "09:30"))),
        ))

        // The adapter gets the day label; it reappears as SessionDetails.date after the click.
        val adapter = AgendaDayRecyclerAdapter(isInOfflineMode = true, simpleDayInfo = OfflineDays.getSimpleDayInfo(0))
        // A laid-out list is needed so that findViewHolderForAdapterPosition returns bound
        // holders.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Rows find their NavController from the view tree, so the list is tied to the activity's
        // controller.
        Navigation.setViewNavController(list, activity.navController)
        // Adding the list to the content view gives it a window and layout passes.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(list)
        val scope = MainScope()
        // Page size 50 is more than the day's two rows, so one load fills the list. collectLatest
        // hands each PagingData to the adapter.
        scope.launch { Pager(PagingConfig(50)) { source }.flow.collectLatest { adapter.submitData(it) } }
        // Both conditions are needed: the items must be loaded and both holders laid out before
        // they are inspected.
        runUntil { adapter.itemCount == 2 && list.childCount == 2 }
        // Cancelling stops the collection so that it does not outlive the test.
        scope.cancel()

        // The snapshot keeps the offline list's order, so the master row comes first.
        assertTrue(adapter.snapshot()[0] is MasterAgendaRowInfo)
        assertTrue(adapter.snapshot()[1] is RegularAgendaRowInfo)
        val master = list.findViewHolderForAdapterPosition(0) as AgendaDayRecyclerAdapter.MasterAgendaViewHolder
        val session = list.findViewHolderForAdapterPosition(1) as AgendaDayRecyclerAdapter.RegularAgendaViewHolder
        assertEquals("Track A", master.binding.title.text.toString())
        assertEquals("Keynote", session.binding.title.text.toString())
        assertEquals("11:00", session.binding.endTime.text.toString())
        // The check mark shows because s1 has is_registered true.
        assertEquals(View.VISIBLE, session.binding.registeredCheck.visibility)

        // offline, a master row's track comes from the event's offline agenda and shows inline
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // The click runs with the connectivity shadow reporting no active network.
        master.itemView.performClick()
        // The track list fills asynchronously; its single child is s2.
        runUntil { master.binding.list.childCount == 1 }
        assertEquals("Workshop", master.binding.list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        // offline, a session row opens its details in the app
        session.itemView.performClick()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_session_details }
        // The session is passed as a Parcelable under ARGS_SESSION_DETAILS, and the non-null
        // assertion fails if it is absent.
        val details = activity.navController.currentBackStackEntry?.arguments?.getParcelable<SessionDetails>("ARGS_SESSION_DETAILS")!!
        assertEquals("Keynote", details.title)
        assertEquals("Mon 12", details.date)
        // The time joins start and end with " - ", so "10:00" and "11:00" give "10:00 - 11:00".
        assertEquals("10:00 - 11:00", details.time)
        // the details screen shows the session
        runUntil { (activity.currentFragment?.view as? ComposeView)?.childCount == 1 }
        // The ComposeView's first child is its root, whose semanticsOwner exposes the tree of
        // displayed text.
        val root = ((activity.currentFragment!!.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        // Every node is visited through all(). A node holding several text pieces is joined with
        // ", ".
        val texts = root.all().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(texts.containsAll(listOf("Keynote", "10:00 - 11:00 \u2022 Hall 1")))
    }

    /**
     * The same details screen is opened under two contrast settings, and the title's colour is
     * compared each time.
     */
    @Test
    fun theSessionDetailsTakeTheDarkContrastAppearancesColoursTheLightOneKeepsTheScreens() {
        // The helper applies the contrast JSON before navigating, so the screen is composed with
        // those settings. It then reads the colour of the node showing the title.
        fun titleColor(appearance: String): Color {
            // as the event's join applies its contrast settings (app/ScrollToTop, out of the build)
            ServiceLocator.contrastModeHelper.applyJson(ObjectMapperFactory.getObjectMapper().readTree("""{"appearance":"$appearance","foregroundColor1":"#FF0000"}"""))
            val details = SessionDetails("s1", "Keynote", "Hall 1", null, "Mon 12", null, "10:00 - 11:00", null, emptyList())
            activity.navController.navigate(R.id.fragment_session_details, bundleOf("ARGS_SESSION_DETAILS" to details))
            runUntil { (activity.currentFragment?.view as? ComposeView)?.childCount == 1 }
            // idleFor advances the main looper's clock by 50 ms and runs the work due in that
            // span, so the composition has settled before the colour is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            return textColor(activity.currentFragment!!.requireView() as ComposeView, "Keynote")
        }
        // contrastModeHelper comes from the shared ServiceLocator. The finally block applies a
        // MissingNode to it whatever the assertions did.
        try {
            // With the dark appearance, the title takes foregroundColor1, which is #FF0000, equal
            // to Color.Red.
            assertEquals(Color.Red, titleColor("dark"))
            // with contrast enforced, the light appearance keeps the screen's own text colour
            activity.navController.popBackStack()
            assertEquals(Color(0xFF19191A), titleColor("light"))
        } finally {
            ServiceLocator.contrastModeHelper.applyJson(MissingNode.getInstance())
        }
    }

    @Test
    fun theFilterScreenHandsTheSelectedOptionsBackToTheAgenda() {
        // The TypeReference keeps the element type, so the bundle carries FilterCategory objects
        // and not raw maps.
        val categories = ObjectMapperFactory.getObjectMapper().convertValue(listOf(
            mapOf("label" to "Room", "field" to "room", "mode" to "list", "options" to listOf(mapOf("label" to "Hall 1", "value" to "h1"))),
            mapOf("label" to "Topic", "field" to "topic", "mode" to "tags", "options" to listOf(mapOf("label" to "AI", "value" to "ai"), mapOf("label" to "Web", "value" to "web"))),
        ), object : TypeReference<ArrayList<FilterCategory>>() {})
        // as the agenda's filter chip opens it
        val agendaEntry = activity.navController.currentBackStackEntry!!
        // The filter screen gets the categories under FiltersCategory and a list id under
        // FiltersListId.
        activity.navController.navigate(R.id.to_fragment_agenda_filter, bundleOf("FiltersCategory" to categories, "FiltersListId" to "agenda"))
        runUntil { activity.currentFragment is AgendaFiltersFragment }
        val rows = activity.currentFragment!!.requireView().findViewById<ViewGroup>(R.id.filtersList)
        val clearAll = activity.currentFragment!!.requireView().findViewById<View>(R.id.agenda_filters_clear_all)
        // Clear all stays invisible while no option is selected.
        assertEquals(View.INVISIBLE, clearAll.visibility)

        // a list category's options are switches, a tags category's are tags under its label
        (rows.getChildAt(0).findViewById<ViewGroup>(R.id.options).getChildAt(0) as SwitchCompat).performClick()
        // The Topic category is child 2 of filtersList, not child 1.
        val tags = rows.getChildAt(2)
        assertEquals("Topic", tags.findViewById<TextView>(R.id.title).text.toString())
        // Only the first tag, AI, is tapped, so Web stays unselected.
        tags.findViewById<ViewGroup>(R.id.options).getChildAt(0).performClick()
        assertEquals(View.VISIBLE, clearAll.visibility)

        // Apply returns to the agenda entry saved above, and the result is read from that entry.
        activity.currentFragment!!.requireView().findViewById<View>(R.id.agenda_filters_apply).performClick()
        runUntil { activity.navController.currentBackStackEntry == agendaEntry }
        // The result comes back under the same key, FiltersCategory, in the agenda entry's
        // savedStateHandle.
        val applied = agendaEntry.savedStateHandle.get<ArrayList<FilterCategory>>("FiltersCategory")!!
        // Expected per category: Room's single switch is on; Topic has AI on and Web off.
        assertEquals(listOf(listOf(true), listOf(true, false)), applied.map { c -> c.options.map { it.isSelected } })
        // the agenda's own copy is left as it was
        assertEquals(false, categories[0].options[0].isSelected)
    }

    /**
     * Even an empty category list lets Apply pop the screen. The extra idle lets the popped
     * fragment be destroyed before currentFragment is checked.
     */
    @Test
    fun aFilterScreenWithNoCategoriesClosesOnApply() {
        val agendaEntry = activity.navController.currentBackStackEntry!!
        activity.navController.navigate(R.id.to_fragment_agenda_filter, bundleOf("FiltersCategory" to ArrayList<FilterCategory>(), "FiltersListId" to "agenda"))
        runUntil { activity.currentFragment is AgendaFiltersFragment }

        activity.currentFragment!!.requireView().findViewById<View>(R.id.agenda_filters_apply).performClick()
        runUntil { activity.navController.currentBackStackEntry == agendaEntry }
        // the closed screen is destroyed
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment !is AgendaFiltersFragment)
    }

    /** The agenda as the day page finds it: its parent fragment, offline, with its empty state. */
    class DayPageHost : Fragment(), AgendaProvider by OfflineDays {
        /**
         * The view carries the id R.id.list, so the child transaction below finds its container.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(inflater.context).apply { id = R.id.list }
        /**
         * Only the empty state is overridden; every other AgendaProvider member delegates to
         * OfflineDays.
         */
        override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData =
            ObjectMapperFactory.getObjectMapper().convertValue(mapOf("label" to "agenda_nav.no_sessions"), AgendaNavDoc.EmptyStateData::class.java)
    }

    /**
     * The host is committed with commitNow so that its view exists before the day page is added
     * into it as a child.
     */
    @Test
    fun aDayPageThatLoadsNothingShowsTheAgendasEmptyState() {
        // no event: the day has no sessions to load
        val host = DayPageHost()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(R.id.list, AgendaDayFragment.newInstance(0, true)).commitNow()
        // single() fails if the host ends up with more than one child fragment.
        val page = host.childFragmentManager.fragments.single().requireView()
        // The wait ends once the list is hidden, and the empty state's description must then be
        // visible.
        runUntil { page.findViewById<View>(R.id.recycler_view).visibility == View.GONE }

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.no_data_description).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.recycler_view).visibility)
    }

    /**
     * Three days with the middle one disabled. Pager page 1 must stay on the third day after
     * onCalendarInfoLoaded rebuilds the pager.
     */
    @Test
    fun aDaySwipedToAfterADisabledDayIsStillShownWhenTheAgendaIsRebuilt() {
        // the agenda over fragment_agenda_nav, given its document, host and view as its navigation
        // and onCreateView would (its onCreate stops at a hidden string)
        val doc = AgendaNavDoc()
        val fragment = AgendaNavFragment()
        // _navDoc is private to NavFrg, so it is set through reflection on the superclass.
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(fragment, doc)
        // The activity's FragmentManager host is copied into the fragment's mHost, so the fragment
        // has a host without being added.
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        fragment.navView = AgendaNavBinder(fragment, doc, false, LayoutInflater.from(activity).inflate(R.layout.fragment_agenda_nav, null))
        // three days, the second without sessions: the pages are the first and the third day
        val calendar = ObjectMapperFactory.getObjectMapper().convertValue(mapOf("days" to listOf(true, false, true).mapIndexed { i, enabled ->
            mapOf("date" to "${i + 1}", "day_of_week" to "Mon", "enabled" to enabled) }), CalendarInfo::class.java)
        // The calendar is set directly, in place of a data-source load.
        AgendaNavFragment::class.java.getDeclaredField("calendarInfo").apply { isAccessible = true }.set(fragment, calendar)
        fragment.onCalendarInfoLoaded(true, true, false)
        val views = fragment.navView!!.viewHolder

        // Page 1 is the third day, because the disabled day gets no page.
        views.sessionsPager.currentItem = 1
        // a reload builds the pager again from the selected day
        fragment.onCalendarInfoLoaded(true, true, false)
        // The rebuild posts work to the main looper, and idle runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, views.sessionsPager.currentItem)
        // Pager page 1 maps to day index 2 on the strip, skipping the disabled day 1.
        assertEquals(2, views.calendarFrame.selectedPosition)
    }

    /** The agenda over fragment_agenda_nav given [doc], as in the test above, with its view's lifecycle resumed and its view [shown]. */
    private fun agendaOf(doc: AgendaNavDoc, shown: Boolean = false): AgendaNavFragment {
        val fragment = AgendaNavFragment()
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(fragment, doc)
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        // The view is inflated with no parent; showView then attaches it.
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_agenda_nav, null)
        fragment.navView = AgendaNavBinder(fragment, doc, false, view)
        showView(activity, fragment, view)
        // (a shown pager would add its pages to the agenda's child fragments, which have no host here)
        if (!shown) activity.setContentView(View(activity))
        return fragment
    }

    /**
     * Builds raw day maps with dates "1", "2"… and the same weekday. For example, days(true,
     * false) gives date "1" enabled and date "2" disabled.
     */
    private fun days(vararg enabled: Boolean) = enabled.mapIndexed { i, on -> mapOf("date" to "${i + 1}", "day_of_week" to "Mon", "enabled" to on) }

    /**
     * The two inline sources load in reverse order: filters first, then the calendar. Both days
     * must still get pages.
     */
    @Test
    fun onlineTheDaysShowWhenTheFiltersCameBeforeTheCalendar() {
        // Both sources have source_type enum with their data inline, so no request is made.
        val doc = ObjectMapperFactory.getObjectMapper().convertValue(mapOf("id" to "agenda", "navtype" to "agenda_nav",
            "calendar_ds" to mapOf("source_type" to "enum", "source" to mapOf("days" to days(true, true))),
            "filters_ds" to mapOf("source_type" to "enum", "source" to listOf(mapOf("label" to "Room", "field" to "room", "mode" to "list", "options" to emptyList<Any>())))),
            AgendaNavDoc::class.java)
        val fragment = agendaOf(doc)
        // Finds the one declared method with that name; single() throws if the name is overloaded.
        // It then invokes the method on the fragment with the given arguments.
        fun load(name: String, vararg args: Any?) = AgendaNavFragment::class.java.declaredMethods.single { it.name == name }
            .apply { isAccessible = true }.invoke(fragment, *args)
        val filters = AgendaNavFragment::class.java.getDeclaredField("filterCategories").apply { isAccessible = true }

        // online, from inline sources: the filters answer first, then the calendar
        load("loadFiltersFromDs", null)
        // The calendar load must start only after filterCategories is set, to keep this order.
        runUntil { filters.get(fragment) != null }
        load("loadCalendarFromDs", false, false)
        val pager = fragment.navView!!.viewHolder.sessionsPager
        runUntil { pager.adapter != null }

        // Both days are enabled, so the adapter has two pages.
        assertEquals(2, pager.adapter?.count)
    }

    /**
     * A one-day calendar is applied to a shown agenda. The day strip must be gone and its
     * selection at day 0.
     */
    @Test
    fun anAgendaOfOneDayHidesItsDayStripAndSelectsItsDay() {
        val fragment = agendaOf(AgendaNavDoc(), shown = true)
        AgendaNavFragment::class.java.getDeclaredField("calendarInfo").apply { isAccessible = true }
            .set(fragment, ObjectMapperFactory.getObjectMapper().convertValue(mapOf("days" to days(true)), CalendarInfo::class.java))
        // the calendar as the agenda shows it again (its pages kept)
        fragment.onCalendarInfoLoaded(false, false, false)
        // Idling runs the posted UI updates before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, fragment.navView!!.viewHolder.calendarFrame.visibility)
        assertEquals(0, fragment.navView!!.viewHolder.calendarFrame.selectedPosition)
    }

    /**
     * Pre-order walk: the node itself first, then each child's subtree in order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
}
