/*
 * Wraps a flow of nullable cached rows as a flow of their JSON strings, leaving the filtering to
 * the response JSON collector.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationNavResponseJsonFlow(
    private val source: Flow<DBCachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ConversationNavResponseJsonCollector(collector))
    }
}
