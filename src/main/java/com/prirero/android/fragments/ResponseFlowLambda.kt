/*
 * Recovers from an error by reading the stored responses for the key and the current event,
 * mapping each one to JSON and then to a parsed list of maps, and emitting only the first.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import common.EventDataCache

class ResponseFlowLambda(
    private val cache: EventDataCache,
    private val key: String
) {
    // On error, emits the first cached response stored for the key instead
    suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        val event = cache.event
        val eventId = if (event != null) event.appEIDPID else ""
        val typeReference = ResponseMapTypeReference()
        val flow = cache.database
            .dao()
            .getResponseFlow(key, 0, eventId)
            .distinctUntilChanged()
            .let(::ResponseJsonFlow)
            .let { ResponseMapFlow(it, typeReference) }
            .flowOn(cache.dispatcher)
        // Emits null if the query flow ends without a value; collection stops after the first
        // value.
        collector.emit(flow.firstOrNull())
    }
}
