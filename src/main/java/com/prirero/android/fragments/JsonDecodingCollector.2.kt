/*
 * Decodes each emitted value as a JSON string into the given type with the shared mapper; a null
 * or non-string value makes the cast throw.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import o.JsonMapperHolder

class JsonDecodingCollector(private val collector: FlowCollector<Any?>,
                            private val reference: TypeReference<*>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(JsonMapperHolder.mapper().readValue(value as String, reference))
    }
}
