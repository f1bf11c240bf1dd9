/*
 * Wraps a collector so that it accepts raw JSON strings, deserializing each with the shared object
 * mapper into the reference type before passing it on.
 */
package com.prirero.android.fragments

import cache.ResponseCache
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReadValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    /**
     * A parse exception from readValue reaches the caller.
     */
    override suspend fun emit(value: String) = collector.emit(
        ResponseCache.objectMapper().readValue(value, reference)
    )
}
