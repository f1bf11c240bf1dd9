/*
 * Fetches filter option groups from a URL tied to the current event and keeps per-key option
 * groups in a shared state map. fetchOptions builds the request from baseUrl plus the key path and
 * an optional filters query, and turns a successful response into OptionGroups; it returns null
 * when there is no URL or the request does not succeed. It does not write into the state map.
 * putEmpty is the only writer here, and states exposes that map read-only. OptionGroupsFlow
 * narrows the map to a single key through OptionGroupsCollector.
 */
package o

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.widget.ExpandableListView
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.lang.reflect.Method

class FilterOptionsRepository(
    private val apiClient: EventRepository = ServiceLocator.apiClient(),
) {
    /**
     * Maps each state of [source] to the option groups stored under [key].
     */
    class OptionGroupsFlow(
        private val source: Flow<Map<String, OptionGroups>>,
        private val key: String,
    ) : Flow<OptionGroups> {
        /**
         * Each collection subscribes to source again, and every map it emits becomes that key's
         * groups, or empty groups when the key is missing.
         */
        override suspend fun collect(collector: FlowCollector<OptionGroups>) {
            source.collect(OptionGroupsCollector(collector, key))
        }
    }

    val mutableStates: MutableStateFlow<Map<String, OptionGroups>> = MutableStateFlow(emptyMap())
    val states: StateFlow<Map<String, OptionGroups>> = mutableStates.asStateFlow()

    // Empty while no event is set; otherwise resolved from the event's node URL and id
    // through a reflectively loaded helper.
    private val baseUrl: String
        get() {
            var url = ""
            if (apiClient.hasEvent) {
                val event = apiClient.event
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                try {
                    // The looked-up Method is stored under a fixed cache key, so the reflective
                    // class load and method lookup run only on a first read.
                    var method = ReflectionCache.cache[578190016]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            MotionEvent.axisFromString("") + 33,
                            (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            Drawable.resolveOpacity(0, 0) + 1532,
                        ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                        ReflectionCache.cache[578190016] = method
                    }
                    // Called with a null receiver, so it is a static method; it takes the node URL
                    // and event id, and its result is the URL.
                    url = (method as Method).invoke(null, nodeUrl, eid) as String
                } catch (e: Throwable) {
                    // rethrow the helper's own failure rather than the reflection wrapper
                    throw e.cause ?: e
                }
            }
            return url
        }

    suspend fun fetchOptions(key: String, filters: List<String>): OptionGroups? {
        // The getter runs again on every read, so this check and the builder below each invoke the
        // helper.
        if (baseUrl.isEmpty()) return null

        // Example: key "/sessions" and filters ["a","b"] give base + "/sessions" plus one filters
        // parameter holding "a,b"; stripping the slash keeps the path joined cleanly.
        val apiUri = Uri.parse(baseUrl).buildUpon()
            .appendEncodedPath(key.removePrefix("/"))
            .apply { if (filters.isNotEmpty()) appendQueryParameter("filters", filters.joinToString(",")) }
            .build()

        val response = apiClient.get(apiUri.toString())

        // Items with a missing or non-string key, or missing or empty options, are dropped, and
        // duplicate keys keep the last one. For example,
        // [{key:"day",options:["Mon"]},{key:"",options:["x"]}] gives {"day":["Mon"]}.
        return when (response) {
            is NetworkResult.Success -> response.data.map { item ->
                (item["key"] as? String ?: "") to (item["options"] as? List<String> ?: listOf())
            }.filter { it.first.isNotEmpty() && it.second.isNotEmpty() }.toMap().let(::OptionGroups)

            else -> null
        }
    }

    fun putEmpty(key: String) {
        // update may rerun this lambda when another write races it, so each attempt copies the map
        // instead of mutating it; any existing groups for the key are replaced.
        mutableStates.update { map ->
            val clone = map.toMutableMap()
            clone[key] = OptionGroups(emptyMap())
            clone
        }
    }
}
