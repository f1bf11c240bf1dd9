package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import core.ApiClient

// Posts the request, then serves the cached response: as a live flow when caching is on
// and the request succeeded, otherwise once from the database.
private suspend fun <T : Any> FlowCollector<T>.loadBlocksResponse(
    url: String,
    body: Map<String, Any>,
    params: Map<String, Any>,
    useCache: Boolean,
    apiClient: ApiClient,
    responseTypeReference: TypeReference<T>
) {
    // Any failure, including a result that is not a String, leaves response null and switches to
    // the one-shot database read below instead of throwing.
    val response = runCatching {
        apiClient.request("POST", url, body, params, useCache) as String
    }.getOrNull()

    // The event is set late and may not be available yet.
    val eventId = try {
        apiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    if (useCache && response != null) {
        // Keeps emitting while the cached row changes, keyed by url, body hash and event id;
        // repeats and rows without JSON are skipped before parsing.
        emitAll(
            apiClient.database.dao()
                .getResponseFlow(url, body.hashCode(), eventId)
                .distinctUntilChanged()
                .mapNotNull { cachedResponse -> cachedResponse?.responseJson }
                .map { rawResponse -> ApiClient.mapper().readValue(rawResponse, responseTypeReference) }
                .flowOn(apiClient.context)
        )
    } else {
        // Emits nothing when no cached row matches.
        apiClient.database.dao()
            .getResponse(url, body.hashCode(), eventId)
            ?.let { cachedResponse ->
                val modelResponse: T =
                    ApiClient.mapper().readValue(cachedResponse.responseJson, responseTypeReference)
                emit(modelResponse)
            }
    }
}
