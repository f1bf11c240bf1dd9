/*
 * Parses each incoming JSON string into T with the shared Jackson mapper and forwards the result
 * downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class JsonMappingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Jackson parse errors propagate out of emit, ending collection.
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, reference))
    }
}
