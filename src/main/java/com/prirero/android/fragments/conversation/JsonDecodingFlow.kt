package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Decodes each JSON string emitted by the source into a list of maps. */
class JsonDecodingFlow(
    private val source: Flow<String>,

    private val reference: TypeReference<*>
) : Flow<List<Map<String, Any>>> {
    /**
     * The reference must describe List<Map<String, Any>>; each string is decoded only while
     * collected.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        source.collect(JsonDecodingCollector(collector, reference))
    }
}
