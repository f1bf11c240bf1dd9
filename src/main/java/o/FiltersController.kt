package o

import app.EventHolder
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The filters applied to the paginated lists, by each list's data source path, kept for the
 * app's life, and the fetch of a list's filter groups from the event's server.
 */
class FiltersController(private val events: EventHolder = EventHolder.getInstance()) {
    val selections = MutableStateFlow<Map<String, FilterValues>>(emptyMap())

    fun clearFilters(key: String) = selections.update { it - key }

    /** Each of [filters]' groups with its choices, as the script at [path] answers; null on failure. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchFilters(path: String, filters: List<String>): Map<String, List<String>>? =
        (fetchEventSource(path, mapOf("filters" to filters), events) as? Map<String, List<Any?>>)
            ?.mapValues { (_, choices) -> choices.map { it.toString() } }
}

private val filtersController = FiltersController()

fun defaultFiltersController(): FiltersController = filtersController

/**
 * The "response" of the event's data source or script at [path] (nodeUrl/api/v1/eid/<eid>/<path>)
 * run with [params]; null without an event or when the call fails.
 */
suspend fun fetchEventSource(path: String, params: Map<String, Any?>, events: EventHolder = EventHolder.getInstance()): Any? {
    val event = events.prireRoEvent ?: return null
    val result = events.executeAppScript("${event.nodeUrl}/api/v1/eid/${event.eid}/$path", mapOf("params" to params))
    return (result as? NetworkResult.Success<Map<String, Any?>>)?.data?.get("response")
}
