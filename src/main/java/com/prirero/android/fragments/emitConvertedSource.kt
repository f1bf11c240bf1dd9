/*
 * Converts a SourceLoader's data source in memory to the requested type and emits it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Any?>.emitConvertedSource(loader: SourceLoader?, type: TypeReference<*>) {
    // A null loader fails at the !! with NullPointerException.
    emit(ObjectMapperFactory.getObjectMapper().convertValue(loader!!.dataSource.source, type))
}
