/*
 * Parses each upstream item as JSON into FilterCategory objects and forwards the list downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal class FilterTypeCollector<T : Any>(
  private val collector: FlowCollector<List<FilterCategory>>,
  private val typeRef: TypeReference<List<FilterCategory>>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val filters = ApiClient.objectMapper()
      .readValue<List<FilterCategory>>(value as String, typeRef)
    collector.emit(filters)
  }
}
