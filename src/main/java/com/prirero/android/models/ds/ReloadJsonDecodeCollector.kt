/*
 * Decodes each JSON string into T with the shared CachedDataSource Jackson mapper and forwards it.
 * A parse failure throws out of emit.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.CachedDataSource
import kotlinx.coroutines.flow.FlowCollector

class ReloadJsonDecodeCollector<T>(
    private val typeRef: TypeReference<T>,
    private val downstream: FlowCollector<T>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val decoded = CachedDataSource.objectMapper().readValue<T>(value, typeRef)
        downstream.emit(decoded)
    }
}
