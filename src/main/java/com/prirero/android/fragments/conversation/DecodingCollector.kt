/*
 * Parses each upstream value as a JSON string into T with the shared CachedApiClient mapper and
 * passes the result to the wrapped collector.
 */
package com.prirero.android.fragments.conversation

import api.CachedApiClient
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingCollector<T>(
  private val collector: FlowCollector<T>,
  private val typeReference: TypeReference<T>
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    // A non-String value throws ClassCastException here.
    collector.emit(
      CachedApiClient.objectMapper().readValue(value as String, typeReference)
    )
  }

}
