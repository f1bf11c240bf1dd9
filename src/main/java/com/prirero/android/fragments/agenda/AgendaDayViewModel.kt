package com.prirero.android.fragments.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow

/**
 * A [ViewModel] for querying items from a data source in a paged way.
 *
 * @param agendaProvider The underlying source of data
 * @param firstPage The first page query parameters
 */
class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean,
) : ViewModel() {

    // Page size comes from the "limit" entry of the first page, 50 when absent or not an Int
    val pageSize: Int = firstPage["limit"].let {
        it as? Int
    }?.let {
        it
    } ?: 50

    /**
     * With the default 50, prefetch starts 12 items from the end. A "limit" below 4 gives a
     * prefetch distance of 0, which PagingConfig rejects because placeholders are off.
     */
    val flow: Flow<PagingData<BaseAgendaRowInfo>> = Pager(
        PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 4,
            enablePlaceholders = false,
            initialLoadSize = pageSize,
        )
    ) {
        // Paging calls this again after every invalidation, since an invalidated source cannot be
        // reused.
        SessionsPagingSource(
            agendaProvider = agendaProvider,
            firstPage = firstPage,
            isInOfflineMode = isInOfflineMode,
        )
    }.flow.cachedIn(viewModelScope)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds this type, whatever modelClass asks for.
            return AgendaDayViewModel(agendaProvider, firstPage, isInOfflineMode) as T
        }
    }
}
