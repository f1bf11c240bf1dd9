package shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.EventHolder
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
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
import o.RemotePagingSource
import o.defaultFiltersController

/**
 * The pages of a paginated list NavDoc's remote data source (remote_ds: path), searched
 * by the query and narrowed by the filters saved for that path.
 */
class PaginatedListNavFrgVM(
    navDoc: RenderableNavDoc,
    val filterSelection: FiltersController = defaultFiltersController(),
) : ViewModel() {

    private val dsPath = navDoc.remoteDs?.get("path") as? String ?: ""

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

    class PageEvent(val isLoading: Boolean, val items: PagingData<BaseRowInfo>?)

    /** Each page from the list's remote source (o.RemotePagingSource), searched and filtered as now. */
    val pages: Flow<PageEvent> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        RemotePagingSource(navDoc, EventHolder.getInstance(), dsPath, query.value, filterState.value.filters)
    }.flow.cachedIn(viewModelScope)
        .map { refreshing.tryEmit(false); PageEvent(false, it) }
        .onStart { emit(PageEvent(true, null)) }

    class Factory(private val navDoc: RenderableNavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaginatedListNavFrgVM(navDoc) as T
    }

    private companion object {
        const val PAGE_SIZE = 20
        val NO_FILTERS = FilterValues(emptyMap())
    }
}
