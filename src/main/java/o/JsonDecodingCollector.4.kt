/*
 * Parses each upstream value as JSON with the mapper from JsonMapperProvider and typeRef, then
 * emits the resulting list of maps downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String throws ClassCastException here and ends the collection.
        val json = value as String
        val decoded = JsonMapperProvider.Companion.objectMapper().readValue(json, typeRef)
        collector.emit(decoded)
    }
}
