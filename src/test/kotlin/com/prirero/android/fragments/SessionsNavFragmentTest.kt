/*
 * Checks the sessions screen in several ways: parsing a sessions_nav NavDoc, grouping rows under
 * master sessions in SessionsModelAdapter and filtering them by search, paging rows by day into
 * SessionsListFragment tabs, and the binders of the regular, master and older regular row types.
 * The screen is reached either through the opennav broadcast or through sessionsScreen, which
 * builds the fragment, its view holder and its pager by hand on the activity. loaded() adds the
 * step the screen's observer takes: it reads an Enum data_source, passes the rows to
 * SessionsNavRowsCallback and waits for sessionPagesList. Rows are read back through the first
 * page's ExpandableListView adapter.
 */
package com.prirero.android.fragments

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.adapters.listviews.SessionsModelAdapter
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/** A sessions_nav NavDoc opens SessionsNavFragment; a page's sessions fall under their master sessions and pass its search. */
@RunWith(RobolectricTestRunner::class)
class SessionsNavFragmentTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val activity get() = landing.activity

    /**
     * Searchable, with regular and master render types and pages keyed and titled by {{day}}; it
     * has no data_source, so its rows come only from the tests.
     */
    private val agenda = """{"id":"agenda","navtype":"sessions_nav","title":"Agenda","searchable":true,
        "render":{"regular":{"row_nav_render_type":"regularsession2row_nav"},"master":{"row_nav_render_type":"mastersession2row_nav"},
        "pagination_templates":{"key":"{{day}}","title":"{{day}}"}}}"""

    /**
     * Builds a row directly instead of through mustache templates; rawData's agenda_type is the
     * only field that tells a master from a regular session here.
     */
    private fun row(name: String, type: String) = Session2RowInfo().apply {
        title = name
        subtitle = ""
        rawData = RenderValues(mapOf("name" to name, "agenda_type" to type))
    }

    /**
     * The sessions screen with [doc], its view and pager. (NavFrg.onCreate stops at the hidden home-id lookup,
     * so the fragment is given its document, host and view as the navigation and onCreateView would.)
     */
    private fun sessionsScreen(doc: SessionsNavDoc): Pair<SessionsNavFragment, o.SessionsNavViewHolder> {
        // The fragment is never added, so its NavDoc is set on NavFrg's private _navDoc field as
        // navigation would set it.
        val fragment = SessionsNavFragment()
        com.prirero.android.fragments.utils.NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(fragment, doc)
        // The fragment manager's host is copied into the fragment's mHost, so the fragment has the
        // activity's host as an added fragment would.
        val host = androidx.fragment.app.FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        androidx.fragment.app.Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        // Inflated without a parent; it becomes the activity's content below.
        val view = android.view.LayoutInflater.from(activity).inflate(R.layout.fragment_sessions_nav, null)
        val sessions = o.SessionsNavViewHolder(fragment, doc, view)
        // The pager works on the activity's FragmentManager, so the day-page fragments it creates
        // turn up in activity.supportFragmentManager.fragments.
        fragment.pagerAdapter = com.prirero.android.adapters.pagers.SessionsViewPagerAdapter(activity.supportFragmentManager, activity, doc)
        sessions.pagerAdapter = fragment.pagerAdapter
        activity.setContentView(view)
        // setupPager runs once the view is shown and the fragment and holder share one adapter, so
        // the tab indicator follows the adapter that pages are later added to.
        sessions.setupPager()
        return fragment to sessions
    }

    /**
     * (NavFrg.onCreate stops at the hidden home-id lookup of isHomeFragment, so a page's list is
     * checked through its adapter.)
     */
    @Test
    fun opennavOpensTheSessionsScreenWhoseSessionsFallUnderTheirMasters() {
        val target = "prirero://opennav?" + URLEncoder.encode(agenda, "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        // Each of five idles has its errors swallowed, which gives the posted navigation work room
        // to finish; only the destination is asserted afterwards.
        repeat(5) { runCatching { ShadowLooper.idleMainLooper() } }
        assertEquals(R.id.fragment_sessions_nav, activity.navController.currentDestination?.id)

        // Parsing through the base NavDoc type shows that navtype sessions_nav yields a
        // SessionsNavDoc; otherwise the cast throws.
        val doc = ObjectMapperFactory.getObjectMapper().readValue(agenda, NavDoc::class.java) as SessionsNavDoc
        val results = mutableListOf<FilteringFinishedListener.FilterResult>()
        // The listener records every FilterResult, so the outcome of the last filter can be
        // checked.
        val adapter = SessionsModelAdapter(
            FilteringFinishedListener { results += it }, activity, doc,
            listOf(row("Opening", "regular"), row("Track A", "master"), row("Keynote", "regular"), row("Panel", "regular"))
        )
        // Worked example: Opening (regular) comes before any master and stays a top-level group.
        // Track A (master) starts group 1, and the regular Keynote and Panel after it become its
        // children.
        assertEquals(listOf("Opening", "Track A"), (0 until adapter.groupCount).map { adapter.getGroup(it).row.title })
        assertEquals(listOf("Keynote", "Panel"), (0 until adapter.getChildrenCount(1)).map { adapter.getChild(1, it).row.title })
        // A null convertView with a FrameLayout parent makes the adapter inflate a new child row
        // and bind it from Keynote's title.
        val view = adapter.getChildView(1, 0, false, null, FrameLayout(activity))
        assertEquals("Keynote", view.findViewById<android.widget.TextView>(R.id.title).text.toString())

        // the search keeps a master for its matching sessions, and says when nothing matches
        adapter.filter.setSearchText("panel")
        // setSearchText stores the term and filter runs it; Android's Filter publishes its results
        // through the main looper, hence the idle before groupCount is read.
        adapter.filter.filter("panel")
        ShadowLooper.idleMainLooper()
        // Only Panel matches "panel", so Track A is the sole group with Panel as child 0, while
        // Opening and Keynote drop out.
        assertEquals(listOf("Track A"), (0 until adapter.groupCount).map { adapter.getGroup(it).row.title })
        assertEquals(listOf("Panel"), (0 until adapter.getChildrenCount(0)).map { adapter.getChild(0, it).row.title })
        adapter.filter.setSearchText("workshop")
        adapter.filter.filter("workshop")
        ShadowLooper.idleMainLooper()
        assertEquals(0, adapter.groupCount)
        assertEquals(FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH, results.last())
    }

    @Test
    fun theScreenShowsOnePageADayUnderItsTitle() {
        val (_, sessions) = sessionsScreen(ObjectMapperFactory.getObjectMapper().readValue(agenda, NavDoc::class.java) as SessionsNavDoc)
        // Pages are added directly as SessionPage(key, title, rows); their titles become the tab
        // texts in the order given.
        sessions.pagerAdapter.addList(listOf(
            SessionsNavFragment.SessionPage("d1", "Monday", mutableListOf(row("Opening", "regular"))),
            SessionsNavFragment.SessionPage("d2", "Tuesday", mutableListOf(row("Closing", "regular"))),
        ))
        ShadowLooper.idleMainLooper()

        val indicator = sessions.holder.indicator
        assertEquals(listOf("Monday", "Tuesday"), (0 until indicator.tabCount).map { indicator.getTabAt(it)!!.text.toString() })
        // Each page fragment is identified by its first row's title, which tells the Monday page
        // from the Tuesday one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SessionsListFragment>().first { it.sessionsData.first().title == "Opening" }
        val list = page.requireView().findViewById<android.widget.ExpandableListView>(R.id.list)
        assertEquals("Opening", (list.expandableListAdapter.getGroup(0) as SessionsModelAdapter.Item).row.title)
    }

    @Test
    fun theEmptyStateButtonRunsThePlaceholdersEvents() {
        // The nothing_found_placeholder carries a button with one nav_event_spec; showNoData puts
        // that empty state on screen.
        val (_, sessions) = sessionsScreen(ObjectMapperFactory.getObjectMapper().readValue("""{"id":"days","navtype":"sessions_nav",
            "render":{"pagination_templates":{"key":"{{date}}","title":"{{day}}"}},
            "nothing_found_placeholder":{"button_caption":"Browse","nav_event_specs":[{"target":"prirero://openexternaluri?uri=https://example.com"}]}}""",
            NavDoc::class.java) as SessionsNavDoc)
        sessions.showNoData()
        val targets = mutableListOf<String?>()
        // A receiver on the same action records the target of each function the button broadcasts.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: Intent) { targets.add(intent.getStringExtra("target")) }
        }, android.content.IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        sessions.holder.actionButton.performClick()
        // Errors raised while openexternaluri runs are ignored; only the broadcast target is
        // checked.
        runCatching { ShadowLooper.idleMainLooper() }
        assertEquals(listOf("prirero://openexternaluri?uri=https://example.com"), targets)
    }

    /** The sessions screen of the NavDoc [json], once its observer handed the rows of its source to the callback. */
    private fun loaded(json: String): Pair<SessionsNavFragment, o.SessionsNavViewHolder> {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java) as SessionsNavDoc
        val screen = sessionsScreen(doc)
        // readEnumData turns the Enum source's inline array into a list of maps. The !! throws for
        // a doc without a data_source loader.
        val rows = doc.getSourceLoader()!!.readEnumData(object : com.fasterxml.jackson.core.type.TypeReference<List<Map<String, Any>>>() {})
        // The rows are handed to the callback as the screen's observer would hand them; the pages
        // appear later, so the loop below waits on sessionPagesList.
        SessionsNavRowsCallback(screen.first)(rows)
        // Each of 200 rounds idles the main looper and sleeps 10 ms while sessionPagesList is
        // still null, which gives the pages about two seconds to appear.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (screen.first.sessionPagesList != null) return@repeat
            Thread.sleep(10)
        }
        // A last idle runs whatever was posted during the final round.
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun theSessionRowsOfAnEnumSourceBecomeDayPagesUnderTheirTitles() {
        // Closing (Tuesday) comes first in the source, yet the pages come out Monday then Tuesday,
        // and Opening and Keynote keep their source order within Monday.
        val days = """{"id":"days","navtype":"sessions_nav",
            "render":{"regular":{"row_nav_render_type":"regularsession2row_nav","mustache_templates":{"title":"{{name}}"}},
            "pagination_templates":{"key":"{{date}}","title":"{{day}}"}},
            "data_source":{"source_type":"Enum","source":[{"agenda_type":"regular","name":"Closing","date":"2026-05-05","day":"Tuesday"},
            {"agenda_type":"regular","name":"Opening","date":"2026-05-04","day":"Monday"},{"agenda_type":"regular","name":"Keynote","date":"2026-05-04","day":"Monday"}]}}"""
        val (fragment, sessions) = loaded(days)
        assertEquals(listOf("Monday", "Tuesday"), fragment.sessionPagesList!!.map { it.title })
        assertEquals(listOf("Opening", "Keynote"), fragment.sessionPagesList!![0].rows.map { it.title })
        val indicator = sessions.holder.indicator
        assertEquals(listOf("Monday", "Tuesday"), (0 until indicator.tabCount).map { indicator.getTabAt(it)!!.text.toString() })
    }

    /** The first day page's list of the sessions screen [fragment]. */
    private fun firstPage(fragment: SessionsNavFragment) = activity.supportFragmentManager.fragments.filterIsInstance<SessionsListFragment>()
        .first { it.sessionsData.first().title == fragment.sessionPagesList!![0].rows[0].title }
        .requireView().findViewById<android.widget.ExpandableListView>(R.id.list)

    /**
     * Gives a visible TextView's text and null for an INVISIBLE or GONE one, so one list
     * comparison covers both shown text and hidden views.
     */
    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).run { if (visibility == View.VISIBLE) text.toString() else null }

    @Test
    fun aSessionRowShowsItsHoursTagAndRegistration() {
        // Opening fills every template. Lunch has no to, kind or going, so its end, tag and
        // registered templates render empty.
        val (fragment, _) = loaded("""{"id":"days","navtype":"sessions_nav",
            "render":{"regular":{"row_nav_render_type":"regularsession2row_nav",
            "mustache_templates":{"title":"{{name}}","start":"{{from}}","end":"{{to}}","tag":"{{kind}}","registered":"{{going}}"}},
            "pagination_templates":{"key":"{{date}}","title":"{{day}}"}},
            "data_source":{"source_type":"Enum","source":[
            {"agenda_type":"regular","name":"Opening","from":"9:00","to":"10:00","kind":"Workshop","going":"yes","date":"2026-05-04","day":"Monday"},
            {"agenda_type":"regular","name":"Lunch","from":"12:00","date":"2026-05-04","day":"Monday"}]}}""")
        val list = firstPage(fragment)
        val opening = list.expandableListAdapter.getGroupView(0, false, null, list)
        assertEquals(listOf("Opening", "9:00", "10:00", "Workshop"), listOf(R.id.title, R.id.start, R.id.end, R.id.tag).map { opening.text(it) })
        // In this row type a registered value of "yes" shows the checkmark.
        assertEquals(View.VISIBLE, opening.findViewById<View>(R.id.checkmark).visibility)
        // no end time, tag or registration: those views go
        val lunch = list.expandableListAdapter.getGroupView(1, false, null, list)
        assertEquals(listOf("Lunch", "12:00", null, null), listOf(R.id.title, R.id.start, R.id.end, R.id.tag).map { lunch.text(it) })
        assertEquals(View.GONE, lunch.findViewById<View>(R.id.checkmark).visibility)
    }

    /** A list that recycles a row binds the next session into the views the last one left. */
    @Test
    fun aRecycledSessionRowShowsTheHoursAndTagOfItsNewSession() {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(agenda, NavDoc::class.java) as SessionsNavDoc
        // The binder comes from the doc's regular row render type, as the adapter gets it; the
        // cast ties regularsession2row_nav to o.Session2RowBinder.
        val binder = doc.getRowRenderType("regular").getInflater(doc) as o.Session2RowBinder
        val holder = binder.createViewHolder(binder.inflateRowView(FrameLayout(activity)))
        // Binding Lunch first leaves the end and tag views hidden. Binding Opening into the same
        // holder must show them again.
        binder.bindRow(holder, row("Lunch", "regular").apply { startTime = "12:00" })
        binder.bindRow(holder, row("Opening", "regular").apply { startTime = "9:00"; endTime = "10:00"; tag = "Workshop" })
        assertEquals(listOf("9:00", "10:00", "Workshop"), listOf(R.id.start, R.id.end, R.id.tag).map { holder.itemView.text(it) })
    }

    @Test
    fun aFullLineSessionHidesItsHoursAndItsTagColourFillsTheSideBar() {
        // Master rows with a full_line_title. tag_color comes from {{color}}, and
        // row_theme_override paints image_view's background from the row's own {{tag_color}}, so
        // Track A and Track B each get their own colour.
        val (fragment, _) = loaded("""{"id":"days","navtype":"sessions_nav",
            "render":{"master":{"row_nav_render_type":"mastersession2row_nav",
            "mustache_templates":{"title":"{{name}}","full_line_title":"{{name}}","tag":"Track","tag_color":"{{color}}"}},
            "row_theme_override":{"image_view":{"background_color":"{{tag_color}}"}},
            "pagination_templates":{"key":"{{date}}","title":"{{day}}"}},
            "data_source":{"source_type":"Enum","source":[
            {"agenda_type":"master","name":"Track A","color":"#FF0000","date":"2026-05-04","day":"Monday"},
            {"agenda_type":"master","name":"Track B","color":"#0000FF","date":"2026-05-04","day":"Monday"}]}}""")
        val list = firstPage(fragment)
        val rows = (0..1).map { list.expandableListAdapter.getGroupView(it, false, null, list) }
        val row = rows[0]
        // With a full-line title the hours block is gone.
        assertEquals(View.GONE, row.findViewById<View>(R.id.layout_hours).visibility)
        // The tag is read to sit below the title through its RelativeLayout BELOW rule.
        val tagRules = (row.findViewById<View>(R.id.tag).layoutParams as android.widget.RelativeLayout.LayoutParams).rules
        assertEquals(R.id.title, tagRules[android.widget.RelativeLayout.BELOW])
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.expander).visibility)
        // each row fills the placeholder with its own colour
        assertEquals(listOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()),
            rows.map { (it.findViewById<View>(R.id.side_bar).background as android.graphics.drawable.ColorDrawable).color })
    }

    @Test
    fun anOlderSessionRowShowsItsStartTagTrackAndRegistration() {
        // The older regularsessionrow_nav row type: tag_color is fixed at #00FF00 and track_color
        // comes from {{track}}. Opening has a red track; Lunch has no track and no kind.
        val (fragment, _) = loaded("""{"id":"days","navtype":"sessions_nav",
            "render":{"regular":{"row_nav_render_type":"regularsessionrow_nav",
            "mustache_templates":{"title":"{{name}}","start":"{{from}}","tag":"{{kind}}","tag_color":"#00FF00","track_color":"{{track}}","registered":"{{going}}"}},
            "pagination_templates":{"key":"{{date}}","title":"{{day}}"}},
            "data_source":{"source_type":"Enum","source":[
            {"agenda_type":"regular","name":"Opening","from":"9:00","kind":"Talk","track":"#FF0000","going":"true","date":"2026-05-04","day":"Monday"},
            {"agenda_type":"regular","name":"Lunch","from":"12:00","going":"no","date":"2026-05-04","day":"Monday"}]}}""")
        val list = firstPage(fragment)
        val (opening, lunch) = (0..1).map { list.expandableListAdapter.getGroupView(it, false, null, list) }
        assertEquals(listOf("Opening", "9:00", "Talk"), listOf(R.id.title, R.id.start, R.id.tag).map { opening.text(it) })
        // The tag's background is a GradientDrawable whose colour list defaults to the tag_color,
        // opaque green.
        assertEquals(0xFF00FF00.toInt(), (opening.findViewById<View>(R.id.tag).background as android.graphics.drawable.GradientDrawable).color!!.defaultColor)
        assertEquals(View.VISIBLE, opening.findViewById<View>(R.id.image_orange_check).visibility)
        // the track colour wins over the tag's; without one the indicator takes the tag's
        val indicatorColor = { row: View -> (row.findViewById<View>(R.id.track_indicator).background as android.graphics.drawable.ColorDrawable).color }
        // Opening's red track colour is used over its green tag colour; Lunch has no track, so it
        // takes the green tag colour even though its tag is empty.
        assertEquals(listOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt()), listOf(indicatorColor(opening), indicatorColor(lunch)))
        // an empty tag keeps its place, and only "true" counts as registered
        assertEquals(View.INVISIBLE, lunch.findViewById<View>(R.id.tag).visibility)
        assertEquals(View.GONE, lunch.findViewById<View>(R.id.image_orange_check).visibility)
    }
}
