/*
 * Turns a flow of nullable cached responses into their JSON strings, collecting upstream through
 * SessionsNavFragmentLoad8_4_2, which skips null responses and null JSON.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavFragmentLoad8_4(private val upstream: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SessionsNavFragmentLoad8_4_2<DBCachedResponse?>(collector))
    }
}
