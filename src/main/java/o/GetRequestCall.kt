package o

/**
 * Runs a GET request without emitting anything; failures are only logged
 */
private suspend fun getRequestCall(
    cache: ThemedContext,
    url: String,
    params: Map<*, *>,
    useCache: Boolean
) {
    // DO request
    try {
        cache.request("GET", url, extra = params, useCache = useCache)
    } catch (e: Exception) {
        // Exceptions are logged and swallowed, so callers never see a failure.
        ErrorLogger.log(e)
    }
}
