/*
 * Unwraps each cached response row into its responseJson string and passes it on, dropping null
 * rows and rows that have no JSON.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let { json ->
            collector.emit(json)
        }
    }
}
