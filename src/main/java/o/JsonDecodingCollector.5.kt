package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives [String] values from the previous upstream and parses them using Jackson from JSON-encoded string to a
 * List of [Map], subsequently sending them to the downstream collector.
 */
class JsonDecodingCollector(private val collector: FlowCollector<Any?>, private val reference: TypeReference<*>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Malformed JSON throws from Jackson and ends collection. Nothing is emitted for that
        // value, and no later values are processed.
        this.collector.emit(ObjectMapperHolder.objectMapper().readValue(value, reference))
    }
}
