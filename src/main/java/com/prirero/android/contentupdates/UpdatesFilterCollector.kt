package com.prirero.android.contentupdates

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values whose updates are empty or hold only empty entries.
 */
class UpdatesFilterCollector(
    private val collector: FlowCollector<ContentUUIDs>
) : FlowCollector<ContentUUIDs> {
    override suspend fun emit(value: ContentUUIDs) {
        // Forward only when at least one update carries a non-empty UUID.
        if (value.updates.any { (_, v) -> v.isNotEmpty() }) {
            collector.emit(value)
        }
    }
}
