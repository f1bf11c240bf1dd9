/*
 * Wraps an upstream flow as a flow of filter lists: each collect subscribes to the upstream once
 * and passes every item through FilterTypeCollector for decoding.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterFlow<T : Any>(
  private val upstream: Flow<T>,
  private val typeRef: TypeReference<List<FilterCategory>>
) : Flow<List<FilterCategory>> {
  override suspend fun collect(collector: FlowCollector<List<FilterCategory>>) {
    upstream.collect(FilterTypeCollector(collector, typeRef))
  }
}
