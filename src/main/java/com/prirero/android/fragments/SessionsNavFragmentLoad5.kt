package com.prirero.android.fragments

import core.ErrorHandler
import core.PrireRoRepository

// Sends the GET request; a failure is only reported, nothing is emitted.
suspend fun sessionsNavFragmentLoad5(repo: PrireRoRepository, path: String, params: Map<String, Any>, usePrivate: Boolean) {
        try {
            repo.request("GET", path, params = params, usePrivate = usePrivate)
        } catch (e: Exception) {
            // Every Exception stops here, so callers cannot tell a failed request from a
            // successful one.
            ErrorHandler.handle(e)
        }
}
