package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

// Passes on the JSON of each cached response; missing responses are skipped.
class SessionsNavFragmentLoad8_4_2<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value or a null responseJson emits nothing, so downstream sees only present JSON.
        val data = (value as DBCachedResponse?)?.responseJson
        if (data != null) {
            collector.emit(data)
        }
    }
}
