package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(
    private val collector: FlowCollector<String>
): FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // Null rows and rows without responseJson are dropped, not emitted downstream.
        value?.responseJson?.run { collector.emit(this) }
    }
}
