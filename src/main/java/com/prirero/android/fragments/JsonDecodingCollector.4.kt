/*
 * Wraps a collector of decoded values so that it accepts JSON strings and decodes each one with
 * the given type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import datasource.SpotMeDataSource

internal class JsonDecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON makes readValue throw, which ends collection.
        collector.emit(SpotMeDataSource.objectMapper().readValue(value, reference))
    }
}
