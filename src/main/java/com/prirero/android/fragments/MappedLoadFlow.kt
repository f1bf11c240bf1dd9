package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper flow which deserializes each JSON string of the wrapped flow into a list of maps
 */
class MappedLoadFlow(
        private val flow: Flow<String>,
        private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    /**
     * Each call collects the wrapped flow again from the start, so results are never cached or
     * shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // deserialize each JSON string and send it further
        flow.collect(MappedLoadCollector(collector, reference))
    }
}
