package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives JSON-encoded [String] values from the upstream, parses them with Jackson using the given type reference
 * and sends the results to the downstream collector.
 */
class JsonParsingCollector(private val collector: FlowCollector<Any?>, private val reference: TypeReference<*>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Each string is parsed on its own with the shared holder's mapper. Malformed JSON throws
        // here and stops collection.
        this.collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, reference))
    }
}
