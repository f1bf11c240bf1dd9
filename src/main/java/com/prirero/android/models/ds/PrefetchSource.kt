package com.prirero.android.models.ds

import kotlinx.coroutines.flow.flow
import common.ApiClient
import common.ErrorLogger

// Requests the endpoint without emitting anything; failures are only logged
fun prefetchSource(cache: ApiClient, endpoint: String, additionalHeaders: Map<String, Any>, cacheEnabledVale: Boolean) = flow<Any> {
    try {
        // The response is discarded; the flow completes without emitting, even on success.
        cache.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cacheEnabledVale)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
