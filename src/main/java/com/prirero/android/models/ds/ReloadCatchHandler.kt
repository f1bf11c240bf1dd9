/*
 * Recovers a failed flow from the cache and works the same whatever the throwable is. It reads the
 * cached response for the endpoint and drops null JSON in ReloadDbResponseFlow. It then decodes
 * the result to T in ReloadJsonDecodeFlow, all on the cache dispatcher.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.CachedDataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Attempts to load cached API response and emits it after mapping
 */
class ReloadCatchHandler<T>(
    private val cache: CachedDataSource,
    private val endpoint: String,
    private val typeRef: TypeReference<T>,
) : suspend FlowCollector<T?>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T?>, error: Throwable) {
        val eventId = if (cache.hasEvent()) cache.currentEvent().appEIDPID else ""

        val flow = cache.database().dao()
            .getResponseFlow(endpoint, 0, eventId)
            .distinctUntilChanged()
            .let { ReloadDbResponseFlow(it) }
            .let { ReloadJsonDecodeFlow(it, typeRef) }
            .flowOn(cache.dispatcher())

        // firstOrNull stops after one decoded value, and null is emitted if the source ends first.
        collector.emit(flow.firstOrNull())
    }
}
