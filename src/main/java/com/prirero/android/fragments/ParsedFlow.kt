/*
 * Wraps a flow of JSON strings so that collectors receive block info lists instead, parsing each
 * element through ParsedCollector as it arrives.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsedFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) = upstream.collect {
        // A fresh ParsedCollector is built per element; it keeps nothing between elements, so this
        // costs only an allocation.
        ParsedCollector(collector, reference).emit(it)
    }
}
