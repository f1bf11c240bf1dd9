/*
 * Converts the source held by a SourceLoader's data source into T with Jackson's convertValue, and
 * emits one value per load call.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private class SourceConvertLoader<T>(private val loader: SourceLoader, private val reference: TypeReference<T>) {
    suspend fun load(collector: FlowCollector<T>) {
        // If the source cannot be mapped, convertValue throws and nothing is emitted.
        collector.emit(ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, reference))
    }
}
