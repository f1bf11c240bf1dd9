/*
 * Turns a collector of typed values into one that takes JSON strings, parsing each string with the
 * shared object mapper into the referenced type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import services.AppServices

internal class DecodedEventCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    /**
     * Parsing happens inside emit, so a malformed string throws here and ends collection of the
     * upstream flow.
     */
    override suspend fun emit(value: String) {
        collector.emit(
            AppServices.objectMapper().readValue(
                value,
                reference
            )
        )
    }
}
