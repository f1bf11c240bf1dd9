/*
 * Wraps a flow of strings as a flow of BlockInfo lists. Each collect subscribes upstream through a
 * new JsonMappingCollector, given the downstream collector and a type reference that can be of any
 * type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMappingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<*>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(
            JsonMappingCollector(collector = collector, typeReference = typeReference)
        )
    }
}
