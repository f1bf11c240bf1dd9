/*
 * Turns an upstream flow of JSON strings into block info lists by parsing every element with a
 * ReadValueCollector before it reaches the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadValueFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) = upstream.collect {
        // One ReadValueCollector per element; each is stateless between calls.
        ReadValueCollector(collector, reference).emit(it)
    }
}
