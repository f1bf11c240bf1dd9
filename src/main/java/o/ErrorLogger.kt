/*
 * Writes a thrown error's string form to AppLogger as a log message.
 */
package o

/** Logs errors. */
internal class ErrorLogger {
    suspend fun logError(e: Throwable) {
        AppLogger.log("Error $e")
    }

}
