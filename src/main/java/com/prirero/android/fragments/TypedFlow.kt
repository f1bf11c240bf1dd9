/*
 * Adapts an untyped flow into a flow of BlockInfo lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedFlow(
    private val flow: Flow<Any?>,
    private val typeRef: TypeReference<*>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(
        collector: FlowCollector<List<BlockInfo<*, *>>>
    ) {
        // Each collection wraps the downstream collector in a new JsonDecodingCollector with the
        // stored type reference, then collects the upstream flow into it.
        val decoder = JsonDecodingCollector(
            collector = collector,
            typeRef = typeRef
        )

        flow.collect(decoder)
    }
}
