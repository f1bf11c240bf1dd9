/*
 * A flow collector that parses each JSON string with the shared JsonSupport mapper into the
 * reference type and emits the result downstream.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import o.JsonSupport

class JsonDecodingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse failure is thrown out of emit, which ends collection.
        collector.emit(JsonSupport.mapper().readValue(value, reference) as T)
    }
}
