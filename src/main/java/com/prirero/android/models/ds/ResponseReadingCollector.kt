/*
 * Parses each incoming JSON string with typeRef and forwards the result to the wrapped collector;
 * parse errors propagate back to the emitter.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.ApiClient

class ResponseReadingCollector(private val collector: FlowCollector<Any>, private val typeRef: TypeReference<Any>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val parsed = ApiClient.JsonMapping.objectMapper().readValue(value, typeRef)

        collector.emit(parsed)
    }
}
