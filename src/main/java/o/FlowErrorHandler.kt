package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the error to ErrorHandler; nothing is emitted to the receiving collector.
 */
suspend fun FlowCollector<*>.FlowErrorHandler(e: Throwable) {
    ErrorHandler.handle(e)
}
