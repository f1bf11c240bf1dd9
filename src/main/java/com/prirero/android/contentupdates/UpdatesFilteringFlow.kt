/*
 * Wraps a source flow so its collectors receive only ContentUUIDs values where some update is
 * non-empty, filtered through UpdatesFilterCollector.
 */
package com.prirero.android.contentupdates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdatesFilteringFlow(
    private val source: Flow<ContentUUIDs>
) : Flow<ContentUUIDs> {
    override suspend fun collect(collector: FlowCollector<ContentUUIDs>) {
        source.collect(UpdatesFilterCollector(collector))
    }
}
