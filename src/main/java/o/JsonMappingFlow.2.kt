/*
 * Decodes each JSON string from a source flow with Jackson, using the stored type reference, and
 * forwards every result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMappingFlow(private val source: Flow<Any?>, private val collector: TypeReference<*>) : Flow<List<Map<String, Any>>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(flowCollector: FlowCollector<List<Map<String, Any>>>) {
        // Each collect call collects the source again, decoding each emitted value.
        this.source.collect(JsonDecodingCollector(flowCollector as FlowCollector<Any?>, this.collector) as FlowCollector<Any?>)
    }
}
