/*
 * Creates a cold flow that, on each collection, converts the loader's data source into the
 * requested type and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SourceLoader.sourceConvertingFlow(reference: TypeReference<*>): Flow<Any?> {
    return flow { emit(ObjectMapperFactory.getObjectMapper().convertValue(dataSource.source, reference)) }
}
