/*
 * Unwraps cached rows and skips a null row or null responseJson, so the downstream collector only
 * receives JSON strings.
 */
package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that emits only non-null response JSON strings
 */
class ReloadDbResponseCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { json ->
            downstream.emit(json)
        }
    }
}
