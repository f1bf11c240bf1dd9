package shared

import common.Logger

/** Reports an error that the app recovers from. */
object ErrorReporter {

    @JvmStatic
    fun report(e: Throwable) {
        Logger.log(e, "Reported error")
    }
}
