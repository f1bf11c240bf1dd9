/*
 * Emits one value, the endpoint's GET response converted to typeRef's type; request failures are
 * not caught and reach the collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.flow
import common.ApiClient

fun parsedSourceFlow(cache: ApiClient, endpoint: String, additionalHeaders: Map<String, Any>, cacheEnabledVale: Boolean, typeRef: TypeReference<Any>) = flow {

    val response = cache.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cacheEnabledVale)

    emit(ApiClient.JsonMapping.objectMapper().convertValue(response, typeRef))
}
