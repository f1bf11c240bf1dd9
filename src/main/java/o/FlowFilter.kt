/*
 * Wraps a Boolean flow so its collectors receive only true values, via a filtering collector on
 * each collect.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowFilter(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FlowFilterCollector<Boolean>(collector))
    }
}
