/*
 * Sends a GET through cachedRequest, discards the result, and reports any exception instead of
 * throwing it.
 */
package o

suspend fun FetchRequestAction(
    apiClient: EventRepository,
    url: String,
    headers: Map<String, String>,
    caching: Boolean
) {
    try {
        apiClient.cachedRequest("GET", url, extraHeaders = headers, useCache = caching)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
