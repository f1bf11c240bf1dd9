/*
 * Converts the loader's data source value to the requested type with the factory's object mapper
 * and emits it once.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitSourceData(
    sourceLoader: SourceLoader,
    typeRef: TypeReference<*>
) {
    val source = sourceLoader.dataSource.source
    val decoded = ObjectMapperFactory.getObjectMapper().convertValue(source, typeRef)
    emit(decoded)
}
