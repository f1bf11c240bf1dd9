package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/** Parses each emitted JSON string into a map and passes it on. */
class JsonParsingCollector(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>) : FlowCollector<String> {
    /**
     * Malformed JSON makes readValue throw, which ends the upstream collection instead of skipping
     * the item.
     */
    override suspend fun emit(value: String) {
        val info = JsonSupport.mapper().readValue(value, reference)
        collector.emit(info)
    }
}
