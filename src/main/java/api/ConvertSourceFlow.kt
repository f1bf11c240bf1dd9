/*
 * Converts the loader's in-memory data source to the requested type and emits it once.
 */
package api

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitConvertedSource(loader: SourceLoader, typeReference: TypeReference<Any?>) {
  // No request is made here.
  val contentJson = ObjectMapperFactory.getObjectMapper().convertValue<Any?>(loader.dataSource.source, typeReference)
  emit(contentJson)
}
