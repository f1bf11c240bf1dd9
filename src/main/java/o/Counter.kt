package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tiny sequential-counting wrapper over a [MutableStateFlow] that increments
 * on each update and exposes only the payload.
 *
 * A null payload (the default initial value) is not emitted.
 */
class Counter<T : Any>(initial: T? = null) {
    /**
     * Pairing each payload with a rising count keeps StateFlow from dropping an update equal to
     * the last.
     */
    private val state = MutableStateFlow(Integer.MIN_VALUE to initial)

    val flow: Flow<T> = CounterFlow(state)

    fun update(value: T) {
        state.value = (state.value.first + 1) to value
    }

    private class CounterFlow<V>(private val source: Flow<Pair<Int, V?>>) : Flow<V> {
        override suspend fun collect(collector: FlowCollector<V>) {
            // Only the initial value can be null, and it is skipped.
            source.collect { pair -> pair.second?.let { collector.emit(it) } }
        }
    }
}
