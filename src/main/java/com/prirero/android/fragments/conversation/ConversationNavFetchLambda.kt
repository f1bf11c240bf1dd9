/*
 * Makes a GET through the repository and discards the response; invoke is awaited only for the
 * request's effect.
 */
package com.prirero.android.fragments.conversation

import common.ErrorReporter
import common.PrireRoRepository

class ConversationNavFetchLambda(
    private val repository: PrireRoRepository,
    private val url: String,
    private val params: Map<String, Any>,
    private val flag: Boolean,
) {
    suspend operator fun invoke() {
        // Any Exception from the request goes to ErrorReporter instead of propagating, so invoke
        // returns normally on failure.
        try {
            repository.request(
                method = "GET",
                path = url,
                params = params,
                allowOfflineCache = flag,
            )
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
