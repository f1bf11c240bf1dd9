package com.prirero.android.fragments.paginatedlist

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.EventHolder
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.functions.OpenNavFunction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.FilterValues
import o.FiltersController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.PaginatedListAdapter
import shared.PaginatedListNavFrgVM
import stubs.backend.EventBackend

/** A list NavDoc with a remote data source opens the paginated list, whose rows come from the event's server. */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavFrgTest {

    companion object {
        /** The Android keystore is a device service: its stand-in goes in before the Application starts. */
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    private lateinit var backend: EventBackend
    private lateinit var activity: PrireRoActivity

    private val exhibitors = mapOf(
        "id" to "exhibitors", "navtype" to "list_nav", "title" to "Exhibitors",
        "remote_ds" to mapOf("path" to "exhibitors/list"),
    )

    @Before
    fun start() {
        backend = EventBackend.start(0)
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        EventHolder.getInstance().currentEvent = PrireRoEvent(eid = "demo", nodeUrl = backend.baseUrl())
    }

    @After
    fun stop() {
        EventHolder.getInstance().currentEvent = null
        backend.stop()
    }

    /** Runs the main looper until [done] holds, while the requests run on their own threads. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun listNavDocOpensItsScreenWithTheServersRows() {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        OpenNavFunction().loadNavDocument(host.childFragmentManager.primaryNavigationFragment!!, exhibitors)
        waitFor { activity.navController.currentDestination?.id == R.id.fragment_paginated_list }
        val list = activity.findViewById<RecyclerView>(R.id.list)
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }

        assertEquals(R.id.fragment_paginated_list, activity.navController.currentDestination?.id)
        assertEquals(3, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals("Acme", list.getChildAt(0).findViewById<TextView>(android.R.id.text1).text.toString())
    }

    /** The refresh state of the list that [vm] pages, once it has settled. */
    private fun refreshState(vm: PaginatedListNavFrgVM, navDoc: NavDoc): LoadState {
        val adapter = PaginatedListAdapter(navDoc)
        var state: LoadState = LoadState.Loading
        adapter.addLoadStateListener { state = it.refresh }
        val scope = MainScope()
        scope.launch { vm.pages.collect { event -> event.items?.let { adapter.submitData(it) } } }
        waitFor { state !is LoadState.Loading }
        scope.cancel()
        return state
    }

    @Test
    fun anEmptyFirstPageSaysWhyAndAFailedFetchIsAnError() {
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(exhibitors, NavDoc::class.java)

        val searched = PaginatedListNavFrgVM(navDoc).apply { updateQuery("acme") }
        assertTrue(refreshState(searched, navDoc) is LoadState.NotLoading)

        val noMatch = PaginatedListNavFrgVM(navDoc).apply { updateQuery("no such exhibitor") }
        assertEquals(PaginatedListError.NoResultsForSearchQuery, (refreshState(noMatch, navDoc) as LoadState.Error).error)

        val unknown = ObjectMapperFactory.getObjectMapper()
            .convertValue(exhibitors + ("remote_ds" to mapOf("path" to "no/such/source")), NavDoc::class.java)
        val failed = refreshState(PaginatedListNavFrgVM(unknown), unknown) as LoadState.Error
        assertFalse(failed.error is PaginatedListError)
    }

    @Test
    fun onlyAFilterSavedForTheListsPathReloadsIt() {
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(exhibitors, NavDoc::class.java)
        val controller = FiltersController()
        val vm = PaginatedListNavFrgVM(navDoc, controller)
        var reloads = 0
        val scope = MainScope()
        scope.launch { vm.invalidations.collect { reloads++ } }

        controller.selections.value = mapOf("people/list" to FilterValues(mapOf("country" to listOf("fi"))))
        ShadowLooper.idleMainLooper()
        assertEquals(0, reloads)

        controller.selections.value = mapOf("exhibitors/list" to FilterValues(mapOf("country" to listOf("fi"))))
        ShadowLooper.idleMainLooper()
        assertEquals(1, reloads)
        assertEquals(listOf("fi"), vm.filterState.value.values["country"])
        scope.cancel()
    }
}
