/*
 * Adapts a flow of JSON strings into a flow of slide lists, decoding each string lazily as it is
 * emitted.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Jackson parse errors are thrown out of collect.
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
