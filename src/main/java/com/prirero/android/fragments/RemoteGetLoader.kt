/*
 * Performs a GET only for its effects inside the repository and returns nothing to the caller.
 */
package com.prirero.android.fragments

import core.ErrorLogger
import core.ApiRepository
import kotlin.coroutines.cancellation.CancellationException

suspend fun prefetchGet(
    repository: ApiRepository,
    url: String,
    headers: Map<*, *>,
    isCachedInformation: Boolean
) {
    // Exceptions other than cancellation are logged, not rethrown, and the response is discarded.
    try {
        repository.request(
            method = "GET",
            url = url,
            headers = headers,
            isCachedInformation = isCachedInformation
        )
    } catch (cancellation: CancellationException) {
        // CancellationException is a subclass of Exception, so this earlier catch keeps coroutine
        // cancellation from being logged and swallowed.
        throw cancellation
    } catch (exception: Exception) {
        ErrorLogger.logError(exception)
    }
}
