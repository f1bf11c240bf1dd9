/*
 * Robolectric tests of the blocks list screen. The first test opens it by an opennav action and
 * reads back the NavDoc in its arguments. The screen's onCreate stops early in the test, so
 * screen() sets the private fields by reflection the way a first load leaves them. Tests then
 * drive the screen directly: a reload whose source can't be read, and in-app notices passed
 * straight to its private app-reload receiver. toldCount follows the adapter's change notices, so
 * a test can check that changes to the list reached the recycler.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.BlocksListNavView
import o.descendants
import o.openNav
import o.showView
import o.startAtLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The blocks list (navtype blockslist_nav). */
@RunWith(RobolectricTestRunner::class)
class BlocksListNavFragmentTest {

    /**
     * An Enum data source with two inline blocks, b1 and b2, and the param page 1.
     */
    private val news = """{"id":"news","navtype":"blockslist_nav","title":"News",
        "data_source":{"source_type":"Enum","params":{"page":1},"source":[{"id":"b1","type":"text"},{"id":"b2","type":"card"}]}}"""

    private fun doc(json: String) = ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java) as BlocksListNavDoc

    /**
     * (The screen's onCreate stops at the hidden home-id lookup of isHomeFragment, as every NavFrg
     * screen's does, so the main looper runs only until the navigation is done.)
     */
    @Test
    fun opennavOfABlocksListOpensTheBlocksListScreen() {
        val activity = startAtLanding().get()
        openNav(activity, news, R.id.fragment_blocks_list_nav)

        assertEquals(R.id.fragment_blocks_list_nav, activity.navController.currentDestination?.id)
        // The NavDoc reaches the screen as the serializable argument "nav_doc", with the source's
        // blocks kept as maps.
        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as BlocksListNavDoc
        assertEquals(listOf("b1", "b2"), (doc.dataSource.source as List<*>).map { (it as Map<*, *>)["id"] })
    }

    /** The list as its first load leaves it: the NavDoc's blocks, shown. */
    private fun screen(doc: BlocksListNavDoc): BlocksListNavFragment {
        val screen = BlocksListNavFragment()
        // getDeclaredField sees only fields declared on that class, so _navDoc is set through
        // NavFrg and the others through BlocksListNavFragment.
        fun set(owner: Class<*>, name: String, value: Any) = owner.getDeclaredField(name).apply { isAccessible = true }.set(screen, value)
        set(NavFrg::class.java, "_navDoc", doc)
        // Jackson converts the source's block maps into BlockInfo objects, the same list used
        // below for both blocks and the shown collection.
        val blocks = ObjectMapperFactory.getObjectMapper().convertValue(doc.dataSource.source, object : com.fasterxml.jackson.core.type.TypeReference<MutableList<BlockInfo<*, *>>>() {})
        set(BlocksListNavFragment::class.java, "blocks", blocks)
        set(BlocksListNavFragment::class.java, "searchBlocks", mutableListOf<BlockInfo<*, *>>())
        screen.adapterCollection.addAll(blocks)
        set(BlocksListNavFragment::class.java, "adapter", BlocksListRecyclerAdapter(screen.adapterCollection, MissingNode.getInstance()))
        return screen
    }

    /**
     * A list whose load fails (its inline data can no longer be read as blocks): the spinner stops and the
     * network error shows. (The view is built as onCreateView builds it; its onCreate stops at the hidden
     * home-id lookup.)
     */
    @Test
    fun aLoadThatFailsStopsTheSpinnerAndSaysSo() {
        val activity = startAtLanding().get()
        val doc = doc(news)
        val screen = screen(doc)
        // Replaces the source list with a string, so the next load can't read it as blocks and
        // fails.
        com.prirero.android.models.DataSource::class.java.getDeclaredField("source").apply { isAccessible = true }.set(doc.dataSource, "unavailable")
        // Inflated with no parent, as onCreateView would; showView then puts the view on screen.
        val view = activity.layoutInflater.inflate(R.layout.fragment_blocks_list_nav, null) as android.view.ViewGroup
        val navView = BlocksListNavView(screen, doc, view)
        screen.navView = navView
        showView(activity, screen, view)

        screen.onReloadTriggered()
        ShadowLooper.idleMainLooper()

        // After the failed reload the swipe-to-refresh spinner has stopped.
        assertFalse(navView.binding.swipeRefreshLayout.isRefreshing)
        // A snackbar text view somewhere under the screen's view shows the error was reported.
        assertTrue(view.descendants().any { it.id == com.google.android.material.R.id.snackbar_text })
    }

    private fun BlocksListNavFragment.notice(name: String, data: Map<String, Any>) {
        // getAppReloadReceiver is private, so it is found and called by reflection; onReceive then
        // runs on the test's thread with no broadcast sent.
        val receiver = BlocksListNavFragment::class.java.getDeclaredMethod("getAppReloadReceiver")
            .apply { isAccessible = true }.invoke(this) as BaseAppReloadReceiver
        receiver.onReceive(RuntimeEnvironment.getApplication(), InAppNotificationIntent(name, data))
    }

    /**
     * The ids of the blocks the adapter holds, in order.
     */
    private fun BlocksListNavFragment.shown() = adapterCollection.map { it.id }

    @Test
    fun inAppNoticesForTheListAddRemoveAndReloadItsBlocks() {
        val doc = doc(news)
        val screen = screen(doc)

        // a block for another list is left out; one for this list goes to the bottom
        screen.notice("blocks:insert", mapOf("target" to "agenda", "block" to mapOf("id" to "x", "type" to "text"), "add_to" to "bottom"))
        // The target is matched to the list's id "news" without regard to case, as "NEWS" here and
        // "B1" below show; "agenda" matches nothing, so "x" is never added.
        screen.notice("blocks:insert", mapOf("target" to "NEWS", "block" to mapOf("id" to "b3", "type" to "text"), "add_to" to "bottom"))
        assertEquals(listOf("b1", "b2", "b3"), screen.shown())

        screen.notice("blocks:remove", mapOf("target" to "B1"))
        assertEquals(listOf("b2", "b3"), screen.shown())

        // reload-with reloads the list from its first page with the notice's params
        doc.dataSource.params["page"] = 3
        screen.notice("reload-with", mapOf("target" to "agenda", "params" to mapOf("day" to 2)))
        assertEquals(3, doc.dataSource.params["page"])
        screen.notice("reload-with", mapOf("target" to "news", "params" to mapOf("day" to 2)))
        assertEquals(null, doc.dataSource.params["page"])
        assertEquals(mapOf("day" to 2), doc.dataSource.params["reload_with_params"])
    }

    /** The list as its recycler knows it: the count that the adapter's notices add up to. */
    private fun BlocksListNavFragment.toldCount(): () -> Int {
        // Starts from the adapter's count and follows its notices: a full change resets it, and
        // inserted or removed ranges add or subtract their size.
        val adapter = BlocksListNavFragment::class.java.getDeclaredField("adapter").apply { isAccessible = true }.get(this) as BlocksListRecyclerAdapter
        var count = adapter.itemCount
        adapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onChanged() { count = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { count += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { count -= itemCount }
        })
        // The count is read when the lambda is called, so it shows every notice received up to
        // that point.
        return { count }
    }

    @Test
    fun blocksInsertedByANoticeReachTheRecyclerAsNewRows() {
        val screen = screen(doc(news))
        val told = screen.toldCount()

        // With no add_to, the new blocks go to the top in their given order: b3 and b4 before b1
        // and b2, and the count goes from 2 to 4.
        screen.notice("blocks:insert", mapOf("target" to "news", "blocks" to listOf(mapOf("id" to "b3", "type" to "text"), mapOf("id" to "b4", "type" to "card"))))
        assertEquals(listOf("b3", "b4", "b1", "b2"), screen.shown())
        assertEquals(4, told())
        // add_to "bottom" appends b5 at the end, bringing the count to 5.
        screen.notice("blocks:insert", mapOf("target" to "news", "blocks" to listOf(mapOf("id" to "b5", "type" to "text")), "add_to" to "bottom"))
        assertEquals(listOf("b3", "b4", "b1", "b2", "b5"), screen.shown())
        assertEquals(5, told())
    }
}
