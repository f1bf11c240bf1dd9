/*
 * Fetches the URL with GET, casts the raw response to a String, parses it with the shared Jackson
 * mapper into T, and emits that single value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

private suspend fun <T> FlowCollector<T>.emitFetchedBlocks(
    url: String,
    params: Map<String, Any>,
    useCache: Boolean,
    apiClient: ApiClient,
    responseTypeReference: TypeReference<T>
) {
    // Failures from the request, the cast or the parse reach the flow's collector.
    val rawResponse = apiClient.request("GET", url, params = params, useCache = useCache) as String
    val blocksResponse = ApiClient.mapper().readValue(rawResponse, responseTypeReference)
    emit(blocksResponse)
}
