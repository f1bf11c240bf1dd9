/*
 * Presents a flow of JSON strings as a flow of lists of maps, decoding each string as it passes
 * through.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedEventFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    /**
     * Each collect wraps the caller's collector in a new DecodedEventCollector and subscribes to
     * the source, so decoding runs in the collecting context.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(
            DecodedEventCollector(
                collector,
                reference
            )
        )
    }
}
