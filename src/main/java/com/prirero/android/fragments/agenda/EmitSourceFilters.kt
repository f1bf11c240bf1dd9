/*
 * Converts the loader's current data source into a list of FilterCategory with the factory's
 * shared mapper and emits it once, with no network request.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<FilterCategory>>.emitSourceFilters(
  loader: SourceLoader,
  typeRef: TypeReference<List<FilterCategory>>
) {
  val filters = ObjectMapperFactory.getObjectMapper()
    .convertValue<List<FilterCategory>>(loader.getDataSource().getSource(), typeRef)
  emit(filters)
}
