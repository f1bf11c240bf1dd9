/*
 * Converts the raw source object held by a SourceLoader's data source to the type given by typeRef
 * and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Just load values from ds data
 */
private suspend fun FlowCollector<Any?>.convertSource(
    loader: SourceLoader,
    typeRef: TypeReference<Any>
) {
    // Jackson's convertValue throws IllegalArgumentException if the source cannot be mapped, and
    // nothing here catches it, so the error reaches the collector's caller.
    emit(ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, typeRef))
}
