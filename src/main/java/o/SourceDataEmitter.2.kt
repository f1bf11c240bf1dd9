/*
 * Converts the loader's data source value to typeRef's type with the ObjectMapperFactory mapper
 * and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitSourceData(
    loader: SourceLoader,
    typeRef: TypeReference<*>
) {
    // A failed conversion is not caught here and reaches the collector.
    ObjectMapperFactory.getObjectMapper()
        .convertValue(loader.dataSource.source, typeRef)
        .let { emit(it) }
}
