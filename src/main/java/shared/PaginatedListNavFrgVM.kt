package shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.NavDoc
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import o.FilterValues
import o.FiltersController
import o.defaultFiltersController
import o.fetchEventSource

/**
 * The pages of a paginated list NavDoc's remote data source (remote_ds: path, params), searched
 * by the query and narrowed by the filters saved for that path.
 */
class PaginatedListNavFrgVM(
    navDoc: NavDoc,
    val filterSelection: FiltersController = defaultFiltersController(),
) : ViewModel() {

    private val dsPath = navDoc.remoteDs?.get("path") as? String ?: ""

    @Suppress("UNCHECKED_CAST")
    private val dsParams = navDoc.remoteDs?.get("params") as? Map<String, Any?> ?: emptyMap()

    val query = MutableStateFlow("")

    fun updateQuery(query: String) {
        this.query.value = query
    }

    val filterState: StateFlow<FilterValues> = filterSelection.selections
        .map { it[dsPath] ?: NO_FILTERS }
        .stateIn(viewModelScope, SharingStarted.Eagerly, filterSelection.selections.value[dsPath] ?: NO_FILTERS)

    val refreshing = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val refreshTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val isRefreshing: Flow<Boolean> = refreshing

    /** A pull to refresh, a new query or a new filter selection reloads the list from its start. */
    val invalidations: Flow<Unit> = merge(refreshTrigger, query.drop(1).map { }, filterState.drop(1).map { })

    class PageEvent(val isLoading: Boolean, val items: PagingData<PaginatedListAdapter.Row>?)

    val pages: Flow<PageEvent> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        RowsSource(query.value, filterState.value.values)
    }.flow.cachedIn(viewModelScope)
        .map { PageEvent(false, it) }
        .onStart { emit(PageEvent(true, null)) }

    /**
     * Sends the query as "search" and the filters as "filters" with the data source's params; a
     * page's last row may name the params of the next page ("next_page"). An empty first page is
     * a [PaginatedListError] that says why.
     */
    private inner class RowsSource(
        private val query: String,
        private val filters: Map<String, List<String>>,
    ) : PagingSource<Map<String, Any?>, PaginatedListAdapter.Row>() {

        override fun getRefreshKey(state: PagingState<Map<String, Any?>, PaginatedListAdapter.Row>): Map<String, Any?>? = null

        @Suppress("UNCHECKED_CAST")
        override suspend fun load(params: LoadParams<Map<String, Any?>>): LoadResult<Map<String, Any?>, PaginatedListAdapter.Row> = try {
            val request = HashMap(dsParams)
            params.key?.let { request.putAll(it) }
            if (query.isNotEmpty()) request["search"] = query
            if (filters.isNotEmpty()) request["filters"] = filters
            val rows = (fetchEventSource(dsPath, request) as? List<*>)?.filterIsInstance<Map<String, Any?>>()
            when {
                rows == null -> LoadResult.Error(IOException("No rows from $dsPath"))
                rows.isEmpty() && params.key == null -> LoadResult.Error(emptyListError())
                else -> LoadResult.Page(
                    data = rows.map { PaginatedListAdapter.Row(it) },
                    prevKey = null,
                    nextKey = rows.lastOrNull()?.get("next_page") as? Map<String, Any?>,
                )
            }
        } finally {
            refreshing.tryEmit(false)
        }

        private fun emptyListError(): PaginatedListError = when {
            query.isNotEmpty() -> PaginatedListError.NoResultsForSearchQuery
            filters.any { it.value.isNotEmpty() } -> PaginatedListError.NoResultsForFilters
            else -> PaginatedListError.NoData
        }
    }

    class Factory(private val navDoc: NavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaginatedListNavFrgVM(navDoc) as T
    }

    private companion object {
        const val PAGE_SIZE = 20
        val NO_FILTERS = FilterValues(emptyMap())
    }
}
