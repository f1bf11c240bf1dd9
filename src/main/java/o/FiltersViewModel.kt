/*
 * Loads the filter options named by a NavDoc and exposes them as a StateFlow of UiState, together
 * with the selections already stored for dsPath. The init coroutine sets the loading state,
 * fetches through filtersController, copies the stored selections into filterMap and then sets the
 * loaded state.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FiltersViewModel(
    private val navDoc: NavDoc,
    val filtersController: FiltersController = defaultFiltersController()
) : ViewModel() {

    var loading = false
    var filtersChanged = false

    /**
     * A missing or non-string "path" gives an empty string.
     */
    private val filtersPath = navDoc.remoteDsFilters?.get("path") as? String ?: ""
    val dsPath = navDoc.remoteDs?.get("path") as? String ?: ""

    val mutableState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.loading())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    var filterMap: MutableMap<String, List<String>> = mutableMapOf()

    init {
        // Initial fetch of filters
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val filters = navDoc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch
            val state = UiState.loading()
            mutableState.emit(state)

            val remoteFilters = filtersController.fetchFilters(filtersPath, filters)
            val dsFilters =
                filtersController.selections.value[dsPath]
                    ?: FilterValues(emptyMap())

            filterMap = dsFilters.values.toMutableMap()

            // If the fetch returns null, no loaded state is emitted.
            if (remoteFilters != null) {
                val newState = UiState.loaded(
                    remoteFilters,
                    FilterValues(filterMap.toMutableMap())
                )
                mutableState.emit(newState)
            }
        }
    }

    class Factory(private val navDoc: NavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(c: Class<T>): T {
            // The requested class is ignored, and the view model always gets the default
            // controller.
            return (FiltersViewModel(navDoc) as T)
        }
    }
}
