package com.prirero.android.fragments

import core.ErrorLogger
import core.ApiRepository

suspend fun prefetchGet(
    repository: ApiRepository,
    url: String,
    headers: Map<*, *>,
    isCachedInformation: Boolean
) {
    // Exceptions are logged, not rethrown, and the response is discarded.
    try {
        repository.request(
            method = "GET",
            url = url,
            headers = headers,
            isCachedInformation = isCachedInformation
        )
    } catch (exception: Exception) {
        ErrorLogger.logError(exception)
    }
}
