/*
 * Decodes a flow of JSON strings into lists of string-keyed maps; each collect call collects the
 * source again through a DecodingCollector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodingFlow(
  private val source: Flow<Any?>,
  private val typeReference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

  override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
    source.collect(DecodingCollector(collector, typeReference))
  }

}
