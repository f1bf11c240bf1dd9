package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLoggingCollector {
    /**
     * The error goes to the error log; nothing is emitted to the collector.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        ErrorReporter.reportError(e)
    }
}
