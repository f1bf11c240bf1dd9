package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the false values it receives.
 */
class FalseFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True values are dropped, so downstream only ever receives false.
        if (!value) {
            collector.emit(value)
        }
    }
}
