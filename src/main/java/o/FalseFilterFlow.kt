package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the false values of the upstream flow.
 */
class FalseFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    /**
     * Each collection wraps the downstream collector, so true values never reach it.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FalseFilterCollector(collector))
    }
}
