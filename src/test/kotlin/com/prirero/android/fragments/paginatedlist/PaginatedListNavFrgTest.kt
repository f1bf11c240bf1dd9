package com.prirero.android.fragments.paginatedlist

import androidx.paging.LoadState
import app.EventHolder
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.FilterValues
import o.FiltersController
import o.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.PaginatedListAdapter
import shared.PaginatedListNavFrgVM

/** The rows of a list NavDoc with a remote data source (PaginatedListNavFrg's list) come from the event's server. */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavFrgTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val backend get() = landing.backend

    private val exhibitors = mapOf(
        "id" to "exhibitors", "navtype" to "list_nav", "title" to "Exhibitors",
        "remote_ds" to mapOf("path" to "exhibitors/list"),
    )

    private fun navDoc(map: Map<String, Any>): NavDoc = ObjectMapperFactory.getObjectMapper().convertValue(map, NavDoc::class.java)

    @Before
    fun start() {
        EventHolder.getInstance().currentEvent = PrireRoEvent(eid = "demo", nodeUrl = backend.baseUrl())
    }

    /** Runs the main looper until [done] holds, while the requests run on their own threads. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The list's adapter and its refresh state, once the first load of [vm] has settled. */
    private fun settled(vm: PaginatedListNavFrgVM, navDoc: NavDoc): Pair<PaginatedListAdapter, LoadState> {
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
     */
    @Test
    fun listNavDocsRowsComeFromTheEventsServer() {
        val doc = navDoc(exhibitors)
        val (all, _) = settled(PaginatedListNavFrgVM(doc), doc)
        assertEquals(listOf("Acme", "Globex", "Initech"), all.snapshot().items.map { it.data["title"] })

        val (searched, _) = settled(PaginatedListNavFrgVM(doc).apply { updateQuery("globex") }, doc)
        assertEquals(listOf("Globex"), searched.snapshot().items.map { it.data["title"] })
    }

    @Test
    fun anEmptyFirstPageSaysWhyAndAFailedFetchIsAnError() {
        val doc = navDoc(exhibitors)
        val noMatch = PaginatedListNavFrgVM(doc).apply { updateQuery("no such exhibitor") }
        assertEquals(PaginatedListError.NoResultsForSearchQuery, (settled(noMatch, doc).second as LoadState.Error).error)

        val unknown = navDoc(exhibitors + ("remote_ds" to mapOf("path" to "no/such/source")))
        val failed = settled(PaginatedListNavFrgVM(unknown), unknown).second as LoadState.Error
        assertFalse(failed.error is PaginatedListError)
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
        assertEquals(listOf("fi"), vm.filterState.value.values["country"])
        scope.cancel()
    }
}
