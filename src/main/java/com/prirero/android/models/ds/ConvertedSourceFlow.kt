/*
 * Emits the loader's data source once, converted in memory by Jackson to the type given by
 * typeRef.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.flow

fun SourceLoader.convertedSourceFlow(typeRef: TypeReference<Any>) = flow {

    emit(ObjectMapperFactory.getObjectMapper().convertValue(dataSource.source, typeRef))
}
