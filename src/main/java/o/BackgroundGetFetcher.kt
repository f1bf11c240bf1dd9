package o

class BackgroundGetFetcher(
    private val cache: ResponseCache,
    private val url: String,
    private val body: Map<*, *>,
    private val s: Boolean
) {
    suspend fun run() {
        // Exceptions are logged and swallowed, so run returns without rethrowing them.
        try {
            cache.fetch("GET", url, null, body, s)
        } catch (e: Exception) {
            ErrorLogger.onError(e)
        }
    }
}
