package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles an error caught in a flow by reporting it; nothing is emitted downstream.
 */
internal class ErrorHandlerLambda : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    /**
     * The error is only reported, not rethrown, so the flow ends without failing.
     */
    override suspend fun invoke(flowCollector: FlowCollector<Any?>, error: Throwable) {
        ErrorReporter.report(error)
    }
}
