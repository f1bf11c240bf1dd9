package o

/** A view that is told of a failure; by default the failure is logged. */
interface FailureHandler {
    fun onError(e: Throwable) {
        Logger.exception(e)
    }
}
