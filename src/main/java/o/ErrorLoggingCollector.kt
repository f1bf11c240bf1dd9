package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLoggingCollector {
    /**
     * The error goes to ErrorHandler; nothing is emitted to the collector.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        ErrorHandler
            .handle(e)
    }
}
