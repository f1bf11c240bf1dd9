/*
 * Issues a POST through the ApiClient, then emits responses read from its local database, keyed by
 * path, header hash and event id. Detail requests whose POST succeeded stream each change to the
 * stored row, while other cases emit at most one stored response.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import core.ApiClient

suspend fun FlowCollector<Any?>.loadCachedResponse(
    cache: ApiClient,
    path: String,
    headers: Map<String, Any> = emptyMap(),
    params: Map<String, Any> = emptyMap(),
    isDetail: Boolean = false,
    type: TypeReference<*>
) {
    // runCatching turns any failure into null, so a failed request takes the single-read branch.
    val cachedTag = runCatching { cache.request("POST", path, headers, params, isDetail) }.getOrNull()
    if (isDetail && cachedTag != null) {
        // event is lateinit; an unset event falls back to an empty id
        val eid = try { cache.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        // The header map's hashCode is part of the cache key, so equal header contents match the
        // same row.
        val hash = headers.hashCode()
        val typeRef = type
        // Keep emitting the cached response whenever it changes
        cache.database.dao().getResponseFlow(path, hash, eid)
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { ApiClient.Companion.objectMapper().readValue(it, typeRef) }
            .flowOn(cache.dispatcher)
            .let { emitAll(it) }
    } else {
        val eid = try { cache.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        cache.database.dao().getResponse(path, headers.hashCode(), eid)?.let {
            emit(ApiClient.Companion.objectMapper().readValue(it.responseJson, type))
        }
    }
}
