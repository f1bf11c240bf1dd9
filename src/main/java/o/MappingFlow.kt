/*
 * Adapts a flow of arbitrary values into a flow of maps: collecting it collects the source flow
 * through a MappingCollector built from the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val flow: Flow<*>,
    private val reference: TypeReference<out Map<String, Any?>>,
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        flow.collect(MappingCollector(collector, reference))
    }
}
