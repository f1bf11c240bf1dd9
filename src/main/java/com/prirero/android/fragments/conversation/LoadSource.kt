/*
 * Converts the loader's data source object to the requested type with Jackson convertValue and
 * emits the result once.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<Any?>.loadSource(
  sourceLoader: SourceLoader,
  typeReference: TypeReference<*>,
) {
  // The mapper here comes from ObjectMapperFactory.
  emit(
    ObjectMapperFactory.getObjectMapper().convertValue(sourceLoader.dataSource.source, typeReference)
  )
}
