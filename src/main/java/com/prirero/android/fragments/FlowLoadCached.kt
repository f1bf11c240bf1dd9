/*
 * Sends a POST through the ApiClient, then feeds a flow collector from the response rows its
 * database holds for this key, parameter hash and event id, decoding each row's JSON into O with
 * Jackson. Which lookup runs depends on useCache and on whether the request produced a value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal class FlowLoadCached<O>(
    private val useCache: Boolean, private val cache: ApiClient,
    private val key: String,
    private val params: Map<String, String?>,
    private val responseType: TypeReference<O>,
    private val extras: Map<String, String>?) {
    suspend operator fun invoke(collector: FlowCollector<O?>) {
        // runCatching turns any exception from the request into null, so a failed POST falls
        // through to the one-shot lookup instead of ending the flow; a request that returns null
        // takes the same path.
        val cacheRunsOutOfDate = runCatching {
            cache.request<String?>(
                "POST", key, params, extras, useCache)
        }.getOrNull()

        // After a successful request with caching on, keep observing the stored response;
        // otherwise emit the stored response once, if there is one.
        when {
            // params.hashCode() follows the Map contract, so maps with equal entries in any order
            // reach the same row; emitAll keeps the collector suspended while the DAO flow runs.
            useCache && cacheRunsOutOfDate != null -> collector.emitAll(
                // event is lateinit; an empty id is used while it is not set
                (try { cache.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" })
                    .let { spaceId ->
                        cache.database.dao()
                            .getResponseFlow(key, params.hashCode(), spaceId)
                            .distinctUntilChanged()
                    }
                    .mapNotNull { it?.responseJson }
                    .map { ApiClient.objectMapper().readValue(it, responseType) }
                    .flowOn(cache.dispatcher)
            )
            else -> (try { cache.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" })
                .let { spaceId ->
                    cache.database.dao().getResponse(key, params.hashCode(), spaceId)
                }
                ?.let { response ->
                    ApiClient.objectMapper().readValue(response.responseJson,
                        responseType)
                }
                ?.let {
                    // With no stored row, nothing is emitted and the call returns.
                    collector.emit(it)
                }
        }
    }
}
