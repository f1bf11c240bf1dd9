/*
 * Decoding stage of the reload chain. Each collect wraps the collector in a new
 * ReloadJsonDecodeCollector, so decoding runs lazily for every string the source emits.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate flow that decodes JSON strings to typed values
 */
class ReloadJsonDecodeFlow<T>(
    private val source: Flow<String>,
    private val typeRef: TypeReference<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ReloadJsonDecodeCollector(typeRef, collector))
    }
}
