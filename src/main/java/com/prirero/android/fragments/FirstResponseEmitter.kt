/*
 * Reads the cached response for a key and the current event, decodes it as a list of maps, and
 * emits that one value, or null if nothing arrives.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import services.AppServices

internal class FirstResponseEmitter(private val cache: AppServices, private val key: String) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // Without a current event the cached response is looked up under an empty id
        val eid: String = if (cache.prireRoEvent != null) {
            cache.prireRoEvent!!.appEIDPID
        } else {
            ""
        }

        // The anonymous subclass keeps the generic types at runtime for Jackson.
        val reference = object : TypeReference<List<Map<String, Any>>>() {}
        // flowOn moves the database read and decoding onto cache.ioContext, while the final emit
        // stays in the caller's context.
        val dataFlow = DecodedResponseFlow(
            ResponseJsonFlow(
                cache.database.dao().getResponseFlow(key, 0, eid).distinctUntilChanged()
            ),
            reference
        ).flowOn(cache.ioContext)

        // firstOrNull takes one decoded value, then cancels the database flow.
        collector.emit(dataFlow.firstOrNull())
    }
}
