/*
 * Emits a single value, which is the loader's data source contents converted to T.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T : Any> FlowCollector<Any?>.SourceDataFlow(
    sourceLoader: SourceLoader,
    typeReference: TypeReference<T>
) {
    // convertValue maps the in-memory object directly to T, and an incompatible shape throws to
    // the collector.
    emit(
        ObjectMapperFactory.getObjectMapper().convertValue(
            sourceLoader.dataSource.source,
            typeReference
        )
    )
}
