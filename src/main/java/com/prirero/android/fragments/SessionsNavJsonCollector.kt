/*
 * Parses each emitted JSON string into the referenced type with the shared object mapper and
 * forwards the result downstream. Parse failures propagate out of emit.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.JsonMappers
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavJsonCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(JsonMappers.objectMapper().readValue(value, reference))
    }
}
