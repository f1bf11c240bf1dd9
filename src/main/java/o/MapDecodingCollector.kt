/*
 * Turns each emitted JSON string into a map with the shared object mapper, then forwards that map
 * to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * @suppress
 */
class MapDecodingCollector(private val collector: FlowCollector<Map<String, Any?>>, private val reference: TypeReference<Map<String, Any?>>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON makes readValue throw, which ends the collection.
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, reference))
    }
}
