/*
 * Loads filter categories by POST, then emits them from the client's database cache, keyed by
 * endpoint, body hash and agenda key. With caching on and a successful request, it keeps emitting
 * the decoded row as it changes; otherwise it emits the cached row once if one exists.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun FlowCollector<List<FilterCategory>>.loadFiltersWithCache(
  client: ApiClient,
  endpoint: String,
  bodyWithRequiredParams: Map<String, Any>,
  typeRef: TypeReference<List<FilterCategory>>,
  additionalHeaders: Map<String, Any>,
  cache: Boolean
) {
  // Cancellation is rethrown so the coroutine can still stop; any other failure becomes null and
  // sends control to the one-shot cache read.
  val networkResult = try {
    client.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
  } catch (e: CancellationException) {
    throw e
  } catch (t: Throwable) {
    null
  }

  if (cache && networkResult != null) {
    // The event is lateinit; an empty key is used while it is not set
    val agendaKey = try {
      client.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
      ""
    }
    // Map hashCode sums the entry hashes, so equal bodies map to the same row whatever their
    // insertion order.
    val bodyHash = bodyWithRequiredParams.hashCode()

    // emitAll suspends until the database flow ends; repeated rows are skipped, missing rows
    // dropped, and JSON decoding runs on the client's dispatcher.
    emitAll(
      client.database
        .dao()
        .getResponseFlow(endpoint, bodyHash, agendaKey)
        .distinctUntilChanged()
        .map { response ->
          if (response == null) {
            null
          } else {
            ApiClient.objectMapper()
              .readValue<List<FilterCategory>>(response.responseJson, typeRef)
          }
        }
        .mapNotNull { it }
        .flowOn(client.dispatcher)
    )
    return
  }

  // The event is lateinit; an empty key is used while it is not set
  val agendaKey = try {
    client.event.appEIDPID
  } catch (e: UninitializedPropertyAccessException) {
    ""
  }
  val bodyHash = bodyWithRequiredParams.hashCode()
  // Without a cached row the function returns having emitted nothing.
  val cached = client.database
    .dao()
    .getResponse(endpoint, bodyHash, agendaKey)
    ?: return

  val cachedFilters = ApiClient.objectMapper()
    .readValue<List<FilterCategory>>(cached.responseJson, typeRef)
  emit(cachedFilters)
}
