/*
 * Sends a GET through the ApiClient and discards the body, reporting any non-cancellation
 * exception to ErrorReporter instead of throwing.
 */
package com.prirero.android.fragments

import core.ApiClient
import core.ErrorReporter
import kotlin.coroutines.cancellation.CancellationException

suspend fun ApiClient.requestOrReport(path: String, params: Map<String, Any> = emptyMap(), freshServerResponse: Boolean = false) {
    try {
        request("GET", path, params = params, freshServerResponse = freshServerResponse)
    } catch (exception: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates.
        throw exception
    } catch (exception: Exception) {
        ErrorReporter.report(exception)
    }
}
