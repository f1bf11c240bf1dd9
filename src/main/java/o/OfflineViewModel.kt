/*
 * Holds the offline screen's state as Compose state. On creation it fills that state once from the
 * current event: tab bar rows, then item rows available offline, plus the event's offline banner
 * URL. refresh sets loading, asks the connection monitor to fetch info, and clears loading two
 * seconds later. The nested Factory builds the model from AppServices dependencies and the saved
 * state handle.
 */
package o

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.parseRow
import app.toRows
import common.OfflineDataRepository
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OfflineViewModel(
    private val repository: EventRepository,
    private val offlineDataRepository: OfflineDataRepository,
    private val connectionStateProvider: ConnectionMonitor,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val state = mutableStateOf(OfflineState(loading = false, offlineBannerUrl = "", rows = emptyList()))

    init {
        viewModelScope.launch {
            // If the repository has no event, the coroutine returns early and the state keeps its
            // empty defaults.
            val event = repository.takeIf { it.hasEvent }?.event
                ?: return@launch
            val offlineItems = repository.toRows()
                ?.filterIsInstance<ItemRow>()
                ?.filter(offlineDataRepository::isOfflineAvailable)
                ?: emptyList()

            // Tab rows come from the event's bottom bar "items" entry. Entries that parseRow
            // returns null for, or that are not TabBarItemRow, are dropped. A missing or mistyped
            // entry yields no tab rows.
            val tabRows = (repository.takeIf { it.hasEvent }?.event?.run { bottomBarItems?.get("items") as? List<Map<String, Any?>>? }
                ?.mapNotNull { it.parseRow() } ?: emptyList<Row>())
                .filterIsInstance<TabBarItemRow>()

            state.value = state.value.copy(
                offlineBannerUrl = event.offlineBannerUrl,
                rows = ArrayList<Row>().apply {
                    addAll(tabRows)
                    addAll(offlineItems)
                }
            )
        }
    }

    fun refresh() {
        state.value = state.value.copy(loading = true)
        viewModelScope.launch {
            connectionStateProvider.fetchInfo()

            // Loading stays true for a fixed 2000 ms after fetchInfo returns.
            delay(2000)
            state.value = state.value.copy(loading = false)
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Only the SavedStateHandle comes from the factory call, and the other dependencies
            // come from AppServices.
            val repository = AppServices.eventRepository()
            val offlineDataRepository = AppServices.offlineDataRepository()
            val connectionStateProvider = AppServices.connectivityMonitor()
            return OfflineViewModel(repository, offlineDataRepository, connectionStateProvider, handle) as T
        }
    }
}
