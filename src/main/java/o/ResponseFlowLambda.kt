/*
 * Looks up the cached response for one endpoint and the current event id, decodes its JSON, and
 * emits at most one map to the collector. Rows pass from the DAO flow through ResponseJsonFlow,
 * which extracts the JSON, and then through JsonMapFlow, which parses it.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class ResponseFlowLambda(
    private val cache: CachedResponseRepository,
    private val endpoint: String
) {

    suspend operator fun invoke(
        collector: FlowCollector<Map<String, Any>?>,
        it: Throwable?
    ) {
        // Falls back to an empty id while no event has been set yet
        val currentEidPid = try {
            cache.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val typeReference = CacheEntryMapTypeReference()
        // The query receives 0 and the current id. distinctUntilChanged drops repeated rows, and
        // flowOn runs this upstream chain on the cache dispatcher.
        JsonMapFlow(
            flow = cache
                .database
                .dao()
                .getResponseFlow(
                    endpoint, 0, currentEidPid
                )
                .distinctUntilChanged()
                .let { flow -> ResponseJsonFlow(flow = flow) },
            reference = typeReference
        )
            .flowOn(cache.dispatcher)
            .firstOrNull()
            .let {
                // firstOrNull yields the first decoded map, or null if the source ends before any
                // row carries JSON.
                collector.emit(value = it)
            }
    }
}
