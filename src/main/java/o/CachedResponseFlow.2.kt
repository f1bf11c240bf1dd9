package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

suspend fun <T : Any> FlowCollector<Any?>.CachedResponseFlow(
    streamResponse: Boolean,
    apiClient: ApiClient,
    url: String,
    body: Map<String, String>,
    typeReference: TypeReference<T>,
    headers: Map<String, String>
) {
    // Stays null when the request throws, which routes control to the cached branch below.
    var response: String? = null
    try {
        response = apiClient.request("POST", url, body, headers, streamResponse)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
    }

    if (streamResponse && response != null) {
        // currentEvent is lateinit; an empty id is used until it is set
        val eid = try {
            apiClient.currentEvent.appEIDPID
        } catch (_: UninitializedPropertyAccessException) {
            ""
        }
        // Rows are keyed by url, the hash of body and the event id. Identical rows are not
        // re-emitted, and each is parsed as T.
        emitAll(
            apiClient.database.dao().getResponseFlow(url, body.hashCode(), eid)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
                .map { ApiClient.objectMapper().readValue(it, typeReference) }
                .flowOn(apiClient.context)
        )
    } else { // Fall back to the cached response, if there is one
        val eid = try {
            apiClient.currentEvent.appEIDPID
        } catch (_: UninitializedPropertyAccessException) {
            ""
        }
        val cachedResponse = apiClient.database.dao().getResponse(url, body.hashCode(), eid)
        // With no cached row, nothing is emitted.
        if (cachedResponse != null) {
            emit(
                ApiClient.objectMapper().readValue(cachedResponse.responseJson, typeReference)
            )
        }
    }
}
