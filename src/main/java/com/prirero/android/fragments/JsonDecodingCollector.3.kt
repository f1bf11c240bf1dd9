package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.JsonParsing
import kotlinx.coroutines.flow.FlowCollector

/** Decodes each JSON string with the shared ObjectMapper and passes the result on. */
class JsonDecodingCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed or mismatched JSON makes readValue throw out of emit, which stops the upstream
        // collection.
        val node = JsonParsing.objectMapper().readValue(value, reference)
        collector.emit(node)
    }
}
