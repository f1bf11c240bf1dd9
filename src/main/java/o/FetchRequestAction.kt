package o

suspend fun FetchRequestAction(
    apiClient: ApiClient,
    url: String,
    headers: Map<String, String>,
    caching: Boolean
) {
    // Exceptions are reported and swallowed, and the response is discarded.
    try {
        apiClient.request("GET", url, headers = headers, cache = caching)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
