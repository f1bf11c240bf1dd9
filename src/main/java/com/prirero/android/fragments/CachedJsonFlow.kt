/*
 * Turns a flow of cached responses into their JSON body strings, skipping null responses and those
 * without JSON.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedJsonFlow(private val upstream: Flow<DBCachedResponse?>): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CachedJsonCollector(collector))
    }
}
