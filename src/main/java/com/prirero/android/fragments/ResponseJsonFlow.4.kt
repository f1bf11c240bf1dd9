/*
 * Adapts a flow of nullable cached rows into a string flow by routing every row through a
 * ResponseJsonCollector wrapped around the downstream collector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            ResponseJsonCollector(
                collector
            )
        )
    }
}
