/*
 * Singleton error callback that logs a fixed scanner error message through ScanLog.
 */
package o

internal object ScanErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        onError(p1)
    }

    fun onError(error: Throwable) {
        ScanLog.error("Scanner error")
    }
}
