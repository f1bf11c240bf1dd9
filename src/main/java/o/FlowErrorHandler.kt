package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the error to the error log; nothing is emitted to the receiving collector.
 */
suspend fun FlowCollector<*>.FlowErrorHandler(e: Throwable) {
    ErrorReporter.reportError(e)
}
