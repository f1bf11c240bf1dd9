/*
 * Parses each JSON string it receives into a list of BlockInfo with the shared ApiClient mapper
 * and forwards the list to the wrapped collector. A string that fails to parse throws out of emit.
 */
package com.prirero.android.fragments

import api.ApiClient
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeReference: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(
            ApiClient.mapper()
                .readValue(value, typeReference)
        )
    }
}
