package common

import okhttp3.Request

/** Whether the event's server reports a scheduled notification's pings itself. */
object CombinationSupport {
    /** The server doesn't: the app shows the notification. */
    @JvmStatic
    fun canReportPingsFromBackend(): Boolean = false
}

/** Calls a notification's tracking URLs, off the main thread; a failed call is logged. */
object UrlReporter {
    @JvmStatic
    fun reportUrls(urls: List<String>) {
        Thread {
            urls.forEach { url ->
                runCatching { RemoteUrlLoader.execute(Request.Builder().url(url).get().build()).close() }
                    .onFailure { Logger.logWarning(it) }
            }
        }.start()
    }
}
