/*
 * Sends a GET whose result is discarded and hands any Exception to ErrorReporter so the caller
 * does not see it; other Throwables, such as Errors, still propagate.
 */
package com.prirero.android.fragments

import common.ApiClient
import common.ErrorReporter

internal class FlowLoadGetIgnoring(
    private val cache: ApiClient,
    private val key: String,
    private val params: Map<String, String>?,
    private val useCache: Boolean
) {
    suspend operator fun invoke() {
        try {
            cache.request<Unit>("GET", key, null, params, useCache)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
