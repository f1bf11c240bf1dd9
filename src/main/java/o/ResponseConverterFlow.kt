/*
 * Fetches a GET response through the response cache and emits it once, converted to the requested
 * type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ResponseConverterFlow(
    private val cache: ResponseCache,
    private val url: String,
    private val b: Map<*, *>,
    private val s: Boolean,
    private val valueTp: TypeReference<*>
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // The hard cast throws if fetch returns null or a non-String, and fetch exceptions are not
        // caught here.
        val fromCache = cache.fetch("GET", url, null, b, s) as String
        collector.emit(
            ResponseCache.objectMapper().convertValue(
                fromCache, valueTp
            )
        )
    }
}
