package com.prirero.android.models.ds

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate flow that extracts JSON responses from DB cache
 */
class ReloadDbResponseFlow(
    private val source: Flow<DBCachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect wraps the given collector, so null rows are filtered before reaching it.
        source.collect(ReloadDbResponseCollector(collector))
    }
}
