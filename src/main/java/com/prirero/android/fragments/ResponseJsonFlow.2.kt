/*
 * Converts a flow of nullable cached-response rows into strings by handing each row, null
 * included, to a ResponseJsonCollector wrapping the downstream collector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val upstream: Flow<DBCachedResponse?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = upstream.collect {
        ResponseJsonCollector(collector).emit(it)
    }
}
