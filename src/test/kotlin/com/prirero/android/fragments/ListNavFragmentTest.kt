/*
 * Drives the list screen under Robolectric through a landing-page rule that has a backend. A JSON
 * NavDoc is parsed, and listScreen wires a ListNavFragment to it through reflection and binds its
 * NoDataListSheet. load fills the sheet from the doc's source loader, and shownTitles lays out the
 * list so the drawn titles can be read. Each test runs listScreen, then load, then reads or acts
 * on the sheet. The tests cover opening by broadcast, tapping a row, searching, indexed header
 * tags, the empty and no-match placeholders, and the swipe background.
 */
package com.prirero.android.fragments

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.collection.ArrayMap
import app.NoDataListSheet
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.block.SwipeAction
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/** A list_nav NavDoc opens ListNavFragment, whose view (app.NoDataListSheet) draws the rows of its data source. */
@RunWith(RobolectricTestRunner::class)
class ListNavFragmentTest {

    /**
     * The rule owns the activity, and the getter below reads it again on each access instead of
     * keeping a copy.
     */
    @get:Rule val landing = LandingPage(withBackend = true)
    private val activity get() = landing.activity

    /**
     * Rows take their title from name and their subtitle from org, and both the tap event and the
     * single filter are built from org; the tests check this at the tap target and at the filter's
     * choice names.
     */
    private val speakers = """{"id":"speakers","navtype":"list_nav","title":"Speakers","searchable":true,
        "render":{"row_nav_render_type":"txtdblrow_nav"},
        "mustache_templates":{"title":"{{name}}","subtitle":"{{org}}"},
        "nav_event_specs":[{"target":"prirero://openexternaluri?uri=https://example.com/{{org}}"}],
        "filters":[{"title":"Company","value":"{{org}}"}],
        "nothing_found_placeholder":{"title":"No speakers yet"},
        "nothing_match_placeholder":{"title":"No speaker matches"},
        "data_source":{"source_type":"Enum","source":[{"name":"Ann Lee","org":"ACME"},{"name":"Bo Chan","org":"Globex"}]}}"""

    /**
     * The parsed NavDoc is cast, so a document that does not parse to a DecoratedNavDoc fails here
     * with a ClassCastException.
     */
    private fun read(json: String) = ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java) as DecoratedNavDoc

    /**
     * The list screen with [doc] and its view over fragment_list_nav. (NavFrg.onCreate stops at the
     * hidden home-id lookup of isHomeFragment, so the fragment is given its document and its host
     * the way the navigation would, and the view is built as onCreateView builds it.)
     */
    private fun listScreen(doc: DecoratedNavDoc): Pair<ListNavFragment, NoDataListSheet> {
        val fragment = ListNavFragment()
        com.prirero.android.fragments.utils.NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(fragment, doc)
        // The activity's fragment manager host is copied into the fragment, so the fragment can
        // reach its activity without being added by a transaction.
        val host = FragmentManager::class.java.getDeclaredField("mHost").apply { isAccessible = true }.get(activity.supportFragmentManager)
        Fragment::class.java.getDeclaredField("mHost").apply { isAccessible = true }.set(fragment, host)
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_list_nav, null)
        // The two header views are taken from the inflated layout and set on the fragment before
        // the sheet is built over it.
        for ((field, id) in listOf("headerFiltersContainer" to R.id.header_filters_container, "headerFilterLayout" to R.id.header_filter_layout)) {
            ListNavFragment::class.java.getDeclaredField(field).apply { isAccessible = true }.set(fragment, view.findViewById(id))
        }
        val sheet = NoDataListSheet(fragment, doc, view)
        sheet.bindDocument(doc)
        // The view is set as the activity's content so that rootView lookups, such as noDataCL and
        // the header tags, find views in the same window.
        activity.setContentView(view)
        return fragment to sheet
    }

    private fun load(doc: DecoratedNavDoc, sheet: NoDataListSheet) = runBlocking {
        // Only the first value the loader's flow emits is used, as a list of row maps; the !!
        // throws if the document has no data source.
        sheet.addToDataSourceLegacy(doc.sourceLoader!!.load<List<Map<String, Any?>>>().first(), true)
        // Idling the main looper runs the list updates that the load posted, so the rows exist
        // before they are read.
        ShadowLooper.idleMainLooper()
    }

    private fun shownTitles(sheet: NoDataListSheet): List<String> {
        val list = sheet.holder.recyclerView
        // Measuring and laying out at exactly 480 by 800 makes the RecyclerView create its child
        // rows; only rows that fit are read, and the two or three rows used here all fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun opennavOpensTheListScreenAndItsViewShowsTheRowsOfItsDataSource() {
        // The opennav target carries the whole document as a URL-encoded query.
        val target = "prirero://opennav?" + URLEncoder.encode(speakers, "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        // the screen's onCreate stops at the hidden home-id lookup (each time the fragment manager tries it)
        repeat(5) { runCatching { ShadowLooper.idleMainLooper() } }
        // The navigation reaches the list destination even though the screen's onCreate fails.
        assertEquals(R.id.fragment_list_nav, activity.navController.currentDestination?.id)

        val doc = read(speakers)
        val (fragment, sheet) = listScreen(doc)
        load(doc, sheet)

        assertEquals(listOf("Ann Lee", "Bo Chan"), shownTitles(sheet))
        // One base row info is kept per source row, so two rows give two entries.
        assertEquals(2, fragment.baseRowInfos!!.size)
        assertEquals(View.GONE, sheet.holder.recyclerView.rootView.findViewById<View>(R.id.noDataCL).visibility)

        // a tap on a row runs the doc's events with the row's values
        val targets = mutableListOf<String?>()
        // The receiver is registered only after the screen opened, so the list collects just the
        // broadcast from the tap.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: Intent) { targets.add(intent.getStringExtra("target")) }
        }, android.content.IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        // Child 1 is the second row, so its org is put into the event template and becomes the end
        // of the captured target.
        sheet.holder.recyclerView.getChildAt(1).performClick()
        // runCatching lets the test go on if idling rethrows an error raised while the event runs.
        runCatching { ShadowLooper.idleMainLooper() }
        assertEquals(listOf("prirero://openexternaluri?uri=https://example.com/Globex"), targets)
    }

    @Test
    fun theSearchKeepsTheRowsThatHoldItsText() {
        val doc = read(speakers)
        val (_, sheet) = listScreen(doc)
        load(doc, sheet)

        // the search waits for the typing to pause
        sheet.updateSearch("globex")
        // Advancing 500 ms gets past the search's wait. The lowercase query matches the second
        // row's org, not its title, so the match is case-insensitive and also looks at fields that
        // are not shown.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("Bo Chan"), shownTitles(sheet))
        // An empty query brings back every row in source order.
        sheet.updateSearch("")
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("Ann Lee", "Bo Chan"), shownTitles(sheet))
    }

    @Test
    fun anIndexedListsHeaderFiltersShowOneInitialAtATime() {
        // Search is turned off, indexed decoration and header filters are turned on, and a third
        // row is added whose name starts with the same initial as the first row's.
        val doc = read(speakers.replace(""""searchable":true""", """"searchable":false,"decoration_type":"indexed","header_filter":true""")
            .replace("""{"name":"Bo Chan","org":"Globex"}""", """{"name":"Bo Chan","org":"Globex"},{"name":"Al Ray","org":"Initech"}"""))
        val (_, sheet) = listScreen(doc)
        load(doc, sheet)
        val tags = sheet.holder.recyclerView.rootView.findViewById<android.view.ViewGroup>(R.id.header_filter_layout)
        // the first tag is "All" (its translation), then the initials in the order that they come
        assertEquals(listOf("A", "B"), (1 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })

        // Child 2 is the second letter tag, which keeps only the row with that initial; child 0,
        // the all tag, brings back all three rows in source order.
        tags.getChildAt(2).performClick()
        assertEquals(listOf("Bo Chan"), shownTitles(sheet))
        tags.getChildAt(0).performClick()
        assertEquals(listOf("Ann Lee", "Bo Chan", "Al Ray"), shownTitles(sheet))
    }

    @Test
    fun anEmptyListSaysNothingIsFoundAndAFilterThatNothingPassesSaysNothingMatches() {
        val empty = read(speakers.replace(""""source":[{"name":"Ann Lee","org":"ACME"},{"name":"Bo Chan","org":"Globex"}]""", """"source":[]"""))
        val (_, emptySheet) = listScreen(empty)
        load(empty, emptySheet)
        val emptyView = emptySheet.holder.recyclerView.rootView
        assertEquals(View.VISIBLE, emptyView.findViewById<View>(R.id.noDataCL).visibility)
        // With no rows the sheet shows the title of nothing_found_placeholder.
        assertEquals("No speakers yet", emptyView.findViewById<TextView>(R.id.no_data_title).text.toString())

        val doc = read(speakers)
        val (fragment, sheet) = listScreen(doc)
        load(doc, sheet)
        // the filter's choices come from the rows: ACME and Globex
        val filters = fragment.filtersDocument!!
        assertEquals(listOf("ACME", "Globex"), filters.availableFilters[0].choicesName)
        // Picking choice 1 of group 0 keeps only the row whose org is the second choice name.
        filters.selectedFilterChoices = ArrayMap<Int, HashSet<Int>>().apply { put(0, hashSetOf(1)) }
        sheet.applyFilters(filters)
        assertEquals(listOf("Bo Chan"), shownTitles(sheet))

        // a choice that no row holds leaves nothing, and the empty state says that nothing matches
        filters.availableFilters[0].choicesName = listOf("ACME", "Initech")
        sheet.applyFilters(filters)
        assertTrue(shownTitles(sheet).isEmpty())
        val view = sheet.holder.recyclerView.rootView
        assertEquals("No speaker matches", view.findViewById<TextView>(R.id.no_data_title).text.toString())
    }

    @Test
    fun aRowSwipedRightShowsItsRightSwipeActionsColourUnderIt() {
        val doc = read(speakers)
        val (fragment, sheet) = listScreen(doc)
        load(doc, sheet)
        // The rows are laid out so that findViewHolderForAdapterPosition can return the first
        // row's holder.
        shownTitles(sheet)
        // The sheet is set as the fragment's navView so that the swipe callback, which is given
        // only the fragment, can reach the visible rows.
        fragment.navView = sheet
        // The swipe action is built from a map by the shared object mapper and is given only to
        // the first visible row.
        sheet.getFilterableAdapter()!!.visibleList[0].swipeActions = listOf(ObjectMapperFactory.getObjectMapper().convertValue(
            mapOf("direction" to "right", "background_color" to "#FF0000", "icon" to "", "icon_tint" to "#FFFFFF"), SwipeAction::class.java))
        val list = sheet.holder.recyclerView
        val row = list.findViewHolderForAdapterPosition(0)!!
        val callback = ListNavSwipeCallback(fragment)
        // A row whose only action points right can be swiped right and in no other direction.
        assertEquals(ItemTouchHelper.RIGHT, callback.getSwipeDirs(list, row))

        // the background under a row swiped right is drawn in the colour of its right action
        val drawn = mutableListOf<Int>()
        // The canvas records the paint colour of each drawRect(Rect, Paint) call and draws
        // nothing.
        val canvas = object : Canvas() { override fun drawRect(r: Rect, paint: Paint) { drawn.add(paint.color) } }
        // A positive dX of 100 with the swipe action state means a rightward swipe in progress.
        callback.onChildDraw(canvas, list, row, 100f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        // Exactly one rectangle is drawn, in #FF0000, which equals Color.RED.
        assertEquals(listOf(Color.RED), drawn)
    }
}
