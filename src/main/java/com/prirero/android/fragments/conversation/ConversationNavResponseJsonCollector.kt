/*
 * Forwards the responseJson of each cached response row downstream; a null row or a null JSON
 * value is skipped without emitting.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ConversationNavResponseJsonCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val responseJson = (value as DBCachedResponse?)?.responseJson ?: return
        collector.emit(responseJson)
    }
}
