/*
 * Sends a POST request and then emits the response stored in the local database, not the request's
 * return value. Stored rows are keyed by endpoint, params hash code and event id. In streaming
 * mode, after a successful request, every distinct stored change is decoded with Jackson and
 * emitted. Otherwise the stored row is emitted once, if it exists.
 */
package api

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

suspend fun FlowCollector<Any?>.collectCachedResponse(
  streaming: Boolean,
  client: ApiClient,
  endpoint: String,
  params: Map<*, *>,
  typeReference: TypeReference<Any?>,
  headers: Map<*, *>
) {
  // Request failures become null, so a failed streaming request falls back to the one-shot read.
  val cachedKey = runCatching { client.request("POST", endpoint, params, headers, streaming) }
      .getOrNull()
  if (streaming && cachedKey != null) {
    // event is lateinit; while it is not set the empty id is used
    val eventId = try { client.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
    // Database reads and JSON decoding run on client.dispatcher because of flowOn.
    emitAll(
        client.database.dao().getResponseFlow(endpoint, params.hashCode(), eventId)
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { ApiClient.objectMapper.readValue(it, typeReference) }
            .flowOn(client.dispatcher)
    )
  }
  else {
    val eventId = try { client.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
    client.database.dao()
        .getResponse(endpoint, params.hashCode(), eventId)
        ?.let {
          emit(ApiClient.objectMapper.readValue(it.responseJson, typeReference))
        }
  }
}
