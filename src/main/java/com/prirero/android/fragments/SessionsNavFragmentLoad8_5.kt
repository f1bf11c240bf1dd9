/*
 * Maps a flow of JSON strings to navigation lists parsed with the supplied Jackson type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavFragmentLoad8_5(private val upstream: Flow<String>, private val reference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // Each collect restarts the upstream, parsing every string it emits in order.
        upstream.collect(SessionsNavFragmentLoad8_5_2<String>(collector, reference))
    }
}
