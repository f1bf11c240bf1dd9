package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Collector function for cached dao loads
 */
private suspend fun FlowCollector<Any?>.loadCachedResponse(
    useCache: Boolean,
    cache: ThemedContext,
    url: String,
    params: Map<*, *>,
    typeRef: TypeReference<Any>,
    extra: Map<*, *>
) {

    // Run the POST request; any failure leaves the response null
    val response = runCatching { cache.request("POST", url, params, extra, useCache) }.getOrNull()

    // The event id is part of the cache key
    val appEIDPID = cache.getEvent()?.appEIDPID ?: ""
    // Only a successful request with useCache gets a live stream; otherwise the stored row is read
    // once.
    if (useCache && response != null) {
        // Follow the cached record as it changes
        emitAll(
            cache.database.dao().getResponseFlow(url, params.hashCode(), appEIDPID)
                .distinctUntilChanged()
                .map { it.responseJson }
                .map { ThemedContext.objectMapper().readValue(it, typeRef) }
                .flowOn(cache.dispatcher)
        )
    } else {
        // With no stored row the flow emits nothing. The key uses params.hashCode(), so equal maps
        // share a row.
        val cached = cache.database.dao().getResponse(url, params.hashCode(), appEIDPID) ?: return
        // Get data from db make mapping to domain
        emit(ThemedContext.objectMapper().readValue(cached.responseJson, typeRef))
    }
}
