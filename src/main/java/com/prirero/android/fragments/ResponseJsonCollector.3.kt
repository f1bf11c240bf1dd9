package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the cached response's JSON, skipping missing responses or JSON. */
class ResponseJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // A skipped value doesn't end the flow; later responses with JSON still pass through.
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
