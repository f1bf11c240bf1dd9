package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that parses the JSON strings emitted by the source flow with Jackson, using the given type reference.
 */
class JsonParsingFlow(private val source: Flow<Any?>, private val collector: TypeReference<*>) : Flow<List<Map<String, Any>>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(flowCollector: FlowCollector<List<Map<String, Any>>>) {
        // The source must emit strings or null, and the reference must describe List<Map<String,
        // Any>>. The unchecked casts verify neither.
        this.source.collect(JsonParsingCollector(flowCollector as FlowCollector<Any?>, this.collector) as FlowCollector<Any?>)
    }
}
