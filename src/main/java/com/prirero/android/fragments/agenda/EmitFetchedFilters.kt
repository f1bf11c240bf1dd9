/*
 * Fetches filter categories by GET, converts the returned value into a list of FilterCategory with
 * the client's object mapper, and emits it once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<FilterCategory>>.emitFetchedFilters(
  client: ApiClient,
  endpoint: String,
  additionalHeaders: Map<String, Any>,
  cache: Boolean,
  typeRef: TypeReference<List<FilterCategory>>
) {
  // Request and conversion errors are not caught here and propagate to the collector.
  val filters = client.request(
    "GET",
    endpoint,
    additionalHeaders = additionalHeaders,
    cache = cache
  )
  val converted = ApiClient.objectMapper()
    .convertValue<List<FilterCategory>>(filters, typeRef)
  emit(converted)
}
