/*
 * Decodes a flow of JSON strings lazily: each collection passes every upstream string through
 * JsonDecodingCollector and gets one value per string.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JsonDecodingFlow<T>(
        private val flow: Flow<String>,
        private val reference: TypeReference<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
