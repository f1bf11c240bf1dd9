package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Same as FlowErrorHandler but module-internal; only forwards the error to ErrorHandler.
 */
internal suspend fun FlowCollector<*>.NestedFlowErrorHandler(e: Throwable) {
    ErrorHandler.handle(e)
}
