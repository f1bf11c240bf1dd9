/*
 * Takes responseJson from each cached response record and forwards it; null records and null JSON
 * are skipped.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonCollector<T>(
  private val collector: FlowCollector<T>,
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    (value as DBCachedResponse?)?.responseJson?.let {
      collector.emit(it as T)
    }
  }

}
