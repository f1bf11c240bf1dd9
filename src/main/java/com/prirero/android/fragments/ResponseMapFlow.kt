/*
 * Turns an upstream flow of JSON strings into a flow of lists of maps by routing each collection
 * through ResponseMapCollector, which parses every value with typeReference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseMapFlow(
    private val flow: Flow<Any?>,
    private val typeReference: TypeReference<out Any>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(
            ResponseMapCollector(
                collector,
                typeReference
            )
        )
    }
}
