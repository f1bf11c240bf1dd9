/*
 * Adapts a downstream collector to take JSON strings: each one is parsed into the reference type
 * with the shared object mapper, then forwarded.
 */
package com.prirero.android.fragments

import cache.ResponseCache
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ParsedCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    /**
     * If readValue throws on bad JSON, the exception propagates and nothing is emitted.
     */
    override suspend fun emit(value: String) = collector.emit(
        ResponseCache.objectMapper().readValue(value, reference)
    )
}
