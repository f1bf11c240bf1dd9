package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Emits a live stream of the stored response if caching is on and the request succeeds; otherwise
 * at most one stored value.
 */
internal suspend fun FlowCollector<Any?>.loadCachedResponse(
    useCache: Boolean,
    cache: ApiClient,
    path: String,
    params: Map<*, *>,
    typeRef: TypeReference<*>,
    headers: Map<*, *>
) {
    // try to execute remote request
    val responseBody = try {
        cache.request("POST", path, params, headers, useCache)
    } catch (e: Throwable) {
        // Any failure yields null, so the flow falls back to one read of the stored response.
        null
    }

    // request succeeded and caching is on: follow the cached response in the database
    if (useCache && responseBody != null) {
        // prireRoEvent is lateinit; an empty id is used until it is set
        val eventId = try {
            cache.prireRoEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // monitor for db-changes and reload when there is new data
        cache.database.dao()
            .getResponseFlow(path, params.hashCode(), eventId)
            .distinctUntilChanged()
            .let { CachedResponseJsonFlow(it) }
            .let { CachedJsonDecodingFlow(it, CachedConversationDetailsTypeRef()) }
            .flowOn(cache.dispatcher)
            .let { emitAll(it) }
        // otherwise read the stored response once; nothing is emitted if there is none
    } else {
        val eventId = try {
            cache.prireRoEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // The lookup key is path, params.hashCode() and event id, so equal params maps share one
        // entry.
        cache.database.dao()
            .getResponse(path, params.hashCode(), eventId)?.let {
                val value: Any = ApiClient.objectMapper().readValue(it.responseJson, typeRef)
                emit(value)
            }
    }
}
