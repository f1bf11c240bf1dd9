/*
 * Records a throwable caught from a flow through ScanLog.exception.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLogger {
    suspend fun log(collector: FlowCollector<Any>, throwable: Throwable) {
        ScanLog.exception(throwable)
    }
}
