/*
 * Turns a flow of JSON strings into parsed objects by collecting upstream through a
 * ResponseReadingCollector bound to the caller's collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedResponseFlow(private val upstream: Flow<String>, private val typeRef: TypeReference<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ResponseReadingCollector(collector, typeRef))
    }
}
