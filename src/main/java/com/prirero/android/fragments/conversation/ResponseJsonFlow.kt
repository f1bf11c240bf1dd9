/*
 * Turns a flow of cached response records into their JSON strings, dropping null records and null
 * JSON.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlow(
  private val source: Flow<Any?>,
) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(ResponseJsonCollector(collector))
  }

}
