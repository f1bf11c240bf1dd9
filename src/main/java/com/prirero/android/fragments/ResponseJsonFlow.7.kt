/*
 * Turns a flow of nullable cached responses into a flow of their JSON strings. Nulls are dropped
 * by ResponseJsonExtractor, so they produce no emission.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlow(
        private val flow: Flow<DBCachedResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseJsonExtractor(collector))
    }
}
