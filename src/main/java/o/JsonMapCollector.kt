/*
 * Parses each upstream value as a JSON string into a list of maps and passes it on to the wrapped
 * collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class JsonMapCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val json = value as String
        // The mapper is requested from ObjectMapperFactory again on every emitted value.
        val mapper = ObjectMapperFactory.getObjectMapper()
        // Malformed JSON makes Jackson throw here, so that value never reaches the collector.
        val list: List<Map<String, Any?>> = mapper.readValue(json, typeRef)
        collector.emit(list)
    }
}
