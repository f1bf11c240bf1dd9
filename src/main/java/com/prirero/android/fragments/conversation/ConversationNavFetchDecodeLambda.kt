/*
 * Makes one GET through the repository, decodes the JSON reply with the given type reference and
 * emits the decoded list to the collector, once per invoke.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.PrireRoRepository

class ConversationNavFetchDecodeLambda(
    private val repository: PrireRoRepository,
    private val url: String,
    private val params: Map<String, Any>,
    private val flag: Boolean,
    private val reference: TypeReference<List<Map<String, Any>>>,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any>>>) {
        // The reply is cast to String, so a non-string result throws ClassCastException before
        // anything is emitted or decoded.
        val json = repository.request(
            method = "GET",
            path = url,
            params = params,
            allowOfflineCache = flag,
        ) as String
        val any = PrireRoRepository.objectMapper().readValue(
            json,
            reference,
        )
        collector.emit(any)
    }
}
