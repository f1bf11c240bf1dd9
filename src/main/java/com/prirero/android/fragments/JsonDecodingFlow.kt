/*
 * Turns a flow of JSON strings into a flow of BlockInfo lists. Each collect subscribes to the
 * upstream flow with a fresh JsonDecodingCollector, which parses every string before passing it
 * on.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(
            JsonDecodingCollector(collector = collector, typeReference = typeReference)
        )
    }
}
