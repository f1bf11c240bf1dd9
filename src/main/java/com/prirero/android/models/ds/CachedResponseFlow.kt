/*
 * Sends a POST to the endpoint, then reads the stored response saved under the same endpoint, body
 * hash and app id. With caching on and a successful request it keeps following stored changes;
 * otherwise it emits the stored value once, or nothing.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import common.ApiClient

fun cachedResponseFlow(cache: ApiClient, cacheEnabledVale: Boolean, endpoint: String, bodyWithRequiredParams: Map<String, Any>, typeRef: TypeReference<Any>, additionalHeaders: Map<String, Any>) = flow {

    // A failed request is treated as no response
    val response = runCatching {
        cache.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cacheEnabledVale)
    }.getOrNull()

    if (cacheEnabledVale && response != null) {
        val appId = if (cache.hasAppId()) cache.session().getAppEIDPID() else ""
        val responseTypeRef = typeRef
        // Repeated identical rows and null rows are dropped, and the query and JSON parsing run on
        // the client's IO context.
        TypedResponseFlow(cache.database().dao().getResponseFlow(endpoint, bodyWithRequiredParams.hashCode(), appId).distinctUntilChanged().mapNotNull { it?.responseJson }, responseTypeRef).flowOn(cache.ioContext()).let { emitAll(it) }
    } else {
        // Emit the stored response once, if there is one
        val appId = if (cache.hasAppId()) cache.session().getAppEIDPID() else ""
        // Also reached when caching is off; the flow ends without emitting if nothing is stored.
        val cachedResponse = cache.database().dao().getResponse(endpoint, bodyWithRequiredParams.hashCode(), appId) ?: return@flow

        emit(ApiClient.JsonMapping.objectMapper().readValue(cachedResponse.responseJson, typeRef))
    }
}
