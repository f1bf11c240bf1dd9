package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Null responses are skipped as well, so downstream only ever sees non-null strings.
 */
class CachedJsonCollector(private val collector: FlowCollector<String>): FlowCollector<DBCachedResponse?> {

    // Only cached responses that carry a JSON body are forwarded
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
