package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform DB item flow into response json flow
 */
class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    /**
     * Each collection re-collects the upstream flow, and downstream only ever receives non-null
     * strings.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // extract the response json and send it further
        flow.collect(ResponseJsonCollector(collector))
    }
}
