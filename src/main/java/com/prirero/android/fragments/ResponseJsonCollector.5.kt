/*
 * Unwraps each cached database response to its responseJson text for the wrapped string collector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    /**
     * A null response or null responseJson emits nothing downstream.
     */
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let {
            collector.emit(it)
        }
    }
}
