/*
 * Reads stored POST responses from the response cache and emits them to a flow collector as values
 * of the requested type. emitTo first asks the cache to fetch, keeping any failure inside a
 * Result. It then reads the stored row keyed by URL, body hash code and the event's appEIDPID. In
 * flow mode it keeps emitting each changed row; otherwise it emits the stored row once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CachedResponseFlow(
    private val isFlow: Boolean,
    private val cache: ResponseCache,
    private val url: String,
    private val body: Map<*, *>,
    private val tp: TypeReference<*>,
    private val headers: Map<*, *>
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        val fetchResult = runCatching {
            cache.fetch(
                "POST",
                url,
                body,
                headers,
                isFlow
            ) as? String
        }

        // A thrown fetch or a non-String result skips the live stream and falls back to a single
        // read of whatever row is already stored.
        if (isFlow && fetchResult.isSuccess && fetchResult.getOrNull() != null) {
            // Keep emitting the cached response each time it changes
            collector.emitAll(
                cache.database.dao().getResponseFlow(
                    url, body.hashCode(),
                    cache.event?.appEIDPID ?: ""
                )
                    .distinctUntilChanged()
                    .filterNotNull()
                    .map { ResponseCache.objectMapper().readValue(it.responseJson, tp) }
                    .flowOn(cache.dispatcher)
            )
        } else cache.database.dao().getResponse(url, body.hashCode(), cache.event?.appEIDPID ?: "")?.let {
            // Nothing is emitted when no row exists for this key.
            collector.emit(
                ResponseCache.objectMapper().readValue(it.responseJson, tp)
            )
        }
    }
}
