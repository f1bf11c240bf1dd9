/*
 * Wraps a Boolean flow so each collection passes only true values to the downstream collector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamFilter(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(StreamFilterCollector<Boolean>(collector))
    }
}
