/*
 * Issues a GET request for the given URL and parameters, discards the result and emits nothing to
 * the collector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient
import core.ErrorLogger

private suspend fun <T> FlowCollector<T>.fetchBlocks(
    url: String,
    params: Map<String, Any>,
    useCache: Boolean,
    apiClient: ApiClient
) {
    try {
        apiClient.request("GET", url, params = params, useCache = useCache)
    } catch (e: Exception) {
        // Exceptions are logged here and not rethrown.
        ErrorLogger.logError(e)
    }
}
