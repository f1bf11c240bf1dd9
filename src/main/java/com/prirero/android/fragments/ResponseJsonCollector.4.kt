package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonCollector(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // A missing row or null response JSON is dropped, not emitted.
        value?.responseJson?.let { collector.emit(it) }
    }
}
