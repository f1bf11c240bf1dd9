/*
 * Emits one map, converted by the object mapper from the loader's data source object using the
 * given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

/**
 * @suppress
 */
private suspend inline fun FlowCollector<Map<String, Any?>>.sourceData(
    loader: SourceLoader,
    reference: TypeReference<Map<String, Any?>>
) {
    // convertValue throws if the source cannot be turned into a string-keyed map.
    emit(
        ObjectMapperFactory
            .objectMapper()
            .convertValue<Map<String, Any?>>(loader.dataSource.source, reference)
    )
}
