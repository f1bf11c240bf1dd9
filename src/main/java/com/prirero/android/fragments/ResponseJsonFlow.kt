/*
 * Exposes the JSON text of a flow of cached rows. Each collect wraps the downstream collector in
 * ResponseJsonCollector, so null rows and null JSON never reach it.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseJsonCollector(collector = collector))
    }
}
