package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the upstream values only while the controller's current state has rows.
 */
class BooleanFilterFlow(private val upstream: Flow<Boolean>, private val controller: RowNavController) : Flow<Boolean> {
    /**
     * Each collect call wraps the downstream collector in a fresh filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFilterCollector(collector, controller))
    }
}
