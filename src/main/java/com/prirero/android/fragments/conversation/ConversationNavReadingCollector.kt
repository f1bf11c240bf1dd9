/*
 * Decodes each upstream value as a JSON string and forwards the resulting list of maps downstream.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.PrireRoRepository

class ConversationNavReadingCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast ignores T, so any non-string value throws ClassCastException.
        val json = value as String
        val any = PrireRoRepository.objectMapper().readValue(
            json,
            reference,
        )
        collector.emit(any)
    }
}
