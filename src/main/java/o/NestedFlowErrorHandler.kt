package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Same as FlowErrorHandler but module-internal; only reports the error to the error log.
 */
internal suspend fun FlowCollector<*>.NestedFlowErrorHandler(e: Throwable) {
    ErrorReporter.reportError(e)
}
