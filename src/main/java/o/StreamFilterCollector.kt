/*
 * Emits downstream only values that are true, and drops false without calling the wrapped
 * collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StreamFilterCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
