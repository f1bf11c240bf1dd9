package com.prirero.android.fragments.paginatedlist

import androidx.paging.LoadState
import app.EventHolder
import com.prirero.android.R
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.FilterValues
import o.FiltersController
import o.FiltersViewModel
import o.LandingPage
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.PaginatedListAdapter
import com.prirero.android.models.navdoc.RenderableNavDoc
import shared.PaginatedListNavFrgVM

/** The rows of a list NavDoc with a remote data source (PaginatedListNavFrg's list), paged from the event's node. */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavFrgTest {

    @get:Rule val landing = LandingPage()

    private val exhibitors = mapOf(
        "id" to "exhibitors", "navtype" to "list_nav", "title" to "Exhibitors",
        "remote_ds" to mapOf("path" to "exhibitors/list"),
    )

    private fun navDoc(map: Map<String, Any>) = ObjectMapperFactory.getObjectMapper().convertValue(map, NavDoc::class.java) as RenderableNavDoc

    private fun showEvent() {
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo")
    }

    /** The list's adapter and its refresh state, once the first load of [vm] has settled. */
    private fun settled(vm: PaginatedListNavFrgVM, navDoc: RenderableNavDoc): Pair<PaginatedListAdapter, LoadState> {
        val adapter = PaginatedListAdapter(navDoc)
        var state: LoadState = LoadState.Loading
        adapter.addLoadStateListener { state = it.refresh }
        val scope = MainScope()
        scope.launch { vm.pages.collect { event -> event.items?.let { adapter.submitData(it) } } }
        waitFor { state !is LoadState.Loading }
        scope.cancel()
        return adapter to state
    }

    /**
     * (Opening the screen by opennav reaches PaginatedListNavFrg, but NavFrg.onCreate stops at the
     * hidden home-id lookup of isHomeFragment, so the rows are checked through the screen's model.)
     * The pages come from o.RemotePagingSource, whose address on the event's node is a hidden
     * string: with an event the load stops there; without one it fails before any request.
     */
    @Test
    fun theListsPagesStopAtTheHiddenAddressOfTheEventsNode() {
        val doc = navDoc(exhibitors)
        val noEvent = settled(PaginatedListNavFrgVM(doc), doc).second as LoadState.Error
        assertEquals("Event url is empty", noEvent.error.message)

        showEvent()
        // the error ends the load on the main thread, as an uncaught error ends the app
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val scope = MainScope()
        try {
            scope.launch { PaginatedListNavFrgVM(doc).pages.collect { } }
            waitFor { uncaught.isNotEmpty() }
        } finally {
            scope.cancel()
            thread.uncaughtExceptionHandler = handler
        }
        assertTrue(uncaught.single() is IndexOutOfBoundsException)
    }

    /**
     * The list's filter screen, opened as its filter menu item opens it (its NavFrg.onCreate stops at the same hidden
     * lookup, so its model is made as the screen makes it): the filter groups come from o.FilterOptionsRepository,
     * whose base URL is a hidden helper. With an event the fetch stops there; without one nothing is fetched and the
     * screen keeps loading.
     */
    @Test
    fun theFilterScreensGroupsStopAtTheHiddenBaseUrlOfTheListsFilters() {
        val doc = navDoc(exhibitors + ("remote_ds_filters" to mapOf("path" to "exhibitors/filters", "filters" to listOf("country"))))
        val activity = landing.activity
        activity.navController.navigate(R.id.to_fragment_remote_filter, RemoteFiltersFragment.bundleFromNavDoc(doc))
        repeat(5) { runCatching { ShadowLooper.idleMainLooper() } }
        assertEquals(R.id.fragment_remote_filter, activity.navController.currentDestination?.id)
        val noEvent = FiltersViewModel.Factory(doc).create(FiltersViewModel::class.java)
        ShadowLooper.idleMainLooper()
        assertTrue(noEvent.state.value.isLoading)
        assertEquals(emptyMap<String, List<String>>(), noEvent.state.value.available)

        showEvent()
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            FiltersViewModel.Factory(doc).create(FiltersViewModel::class.java)
            ShadowLooper.idleMainLooper()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertTrue(uncaught.single() is IndexOutOfBoundsException)
    }

    @Test
    fun onlyAFilterSavedForTheListsPathReloadsIt() {
        val controller = FiltersController()
        val vm = PaginatedListNavFrgVM(navDoc(exhibitors), controller)
        var reloads = 0
        val scope = MainScope()
        scope.launch { vm.invalidations.collect { reloads++ } }

        controller.selections.value = mapOf("people/list" to FilterValues(mapOf("country" to listOf("fi"))))
        ShadowLooper.idleMainLooper()
        assertEquals(0, reloads)

        controller.selections.value = mapOf("exhibitors/list" to FilterValues(mapOf("country" to listOf("fi"))))
        ShadowLooper.idleMainLooper()
        assertEquals(1, reloads)
        assertEquals(listOf("fi"), vm.filterState.value.filters["country"])
        scope.cancel()
    }
}
