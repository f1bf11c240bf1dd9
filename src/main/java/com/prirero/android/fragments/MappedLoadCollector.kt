/*
 * Parses each incoming value as a JSON string with the JsonMapperHolder mapper and the given type
 * reference, then emits the resulting list downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.JsonMapperHolder

// Deserializes each JSON string and passes the result on
class MappedLoadCollector<T>(
        private val collector: FlowCollector<List<Map<String, Any>>>,
        private val reference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String value fails the cast, and malformed JSON makes readValue throw.
        val mapped: List<Map<String, Any>> = JsonMapperHolder.objectMapper.readValue(value as String, reference)
        collector.emit(mapped)
    }
}
