package o

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The filters applied to the paginated lists, by each list's data source path, kept for the
 * app's life, and the fetch of a list's filter groups through o.FilterOptionsRepository.
 */
class FiltersController(private val options: FilterOptionsRepository = FilterOptionsRepository()) {
    val selections = MutableStateFlow<Map<String, FilterValues>>(emptyMap())

    fun clearFilters(key: String) = selections.update { it - key }

    /** Each of [filters]' groups with its choices, as the list's filters at [path] answer; null on failure. */
    suspend fun fetchFilters(path: String, filters: List<String>): Map<String, List<String>>? =
        options.fetchOptions(path, filters)?.filters
}

private val filtersController = FiltersController()

fun defaultFiltersController(): FiltersController = filtersController
