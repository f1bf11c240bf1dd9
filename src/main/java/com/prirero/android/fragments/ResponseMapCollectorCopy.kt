/*
 * Works the same as ResponseMapCollector: each JSON string is parsed by the shared object mapper
 * into the typeReference type and emitted, and non-string input fails the cast.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.EventDataCache

class ResponseMapCollectorCopy<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<out Any>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val json: String = value as String
        collector.emit(
            EventDataCache.objectMapper().readValue(json, typeReference) as T
        )
    }
}
