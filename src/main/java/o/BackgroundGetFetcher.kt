package o

import kotlin.coroutines.cancellation.CancellationException

class BackgroundGetFetcher(
    private val cache: ResponseCache,
    private val url: String,
    private val body: Map<*, *>,
    private val s: Boolean
) {
    suspend fun run() {
        // Exceptions other than cancellation are logged and swallowed, so run returns without rethrowing them.
        try {
            cache.fetch("GET", url, null, body, s)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.onError(e)
        }
    }
}
