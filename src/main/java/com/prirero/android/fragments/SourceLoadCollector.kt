/*
 * Converts the loader's in-memory data source into T with Jackson's convertValue, with no network
 * request, and emits that one value to the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private suspend fun <T> FlowCollector<T>.emitConvertedSource(
    sourceLoader: SourceLoader,
    responseTypeReference: TypeReference<T>
) {
    // convertValue maps the object directly without parsing a JSON string; a shape mismatch throws
    // IllegalArgumentException.
    val sourceResponse = ObjectMapperFactory.getObjectMapper().convertValue(
        sourceLoader.dataSource.source,
        responseTypeReference
    )
    emit(sourceResponse)
}
