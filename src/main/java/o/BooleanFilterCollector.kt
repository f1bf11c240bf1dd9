/*
 * Drops every emitted value while controller.currentState.rows is null; otherwise hands it
 * unchanged to the wrapped collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(private val collector: FlowCollector<Boolean>, private val controller: RowNavController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (controller.currentState.rows != null) {
            collector.emit(value)
        }
    }
}
