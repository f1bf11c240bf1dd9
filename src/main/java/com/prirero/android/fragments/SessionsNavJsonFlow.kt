/*
 * Presents a flow of JSON strings as a flow of lists of maps. Each collection wraps the downstream
 * collector in SessionsNavJsonCollector, so each string is parsed as it arrives.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavJsonFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(SessionsNavJsonCollector(collector, reference))
    }
}
