/*
 * Final stage of the cache chain: it receives strings through SessionsNavFragmentLoad8_5 and emits
 * the parsed lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.PrireRoRepository

// Parses each JSON string into the navigation list.
class SessionsNavFragmentLoad8_5_2<T>(private val collector: FlowCollector<List<Map<String, Any>>>, private val reference: TypeReference<List<Map<String, Any>>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unchecked, so a non-String value throws ClassCastException here.
        val data = value as String
        // Malformed JSON makes readValue throw, and the error propagates to the collector of the
        // chain.
        collector.emit(PrireRoRepository.mapper().readValue(data, reference))
    }
}
