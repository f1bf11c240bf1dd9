package o

/** Reports a flow failure. */
internal class ErrorReporter {
    /**
     * Unlike ErrorLogger, passes the throwable itself to AppLogger.logException.
     */
    suspend fun reportError(e: Throwable) =
            AppLogger.logException(e)
}
