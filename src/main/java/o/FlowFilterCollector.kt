/*
 * Passes each emitted Boolean to the wrapped collector only when it is true, and drops false.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class FlowFilterCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
