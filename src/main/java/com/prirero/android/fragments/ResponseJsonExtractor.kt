/*
 * Forwards the JSON text of each cached response to a string collector, and emits nothing when the
 * response or its JSON is null.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonExtractor(
        private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
