/*
 * Turns a flow of JSON strings into a flow of decoded lists of maps, parsing each string as it
 * arrives through the reading collector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationNavDecodedFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        source.collect(ConversationNavReadingCollector(collector, reference))
    }
}
