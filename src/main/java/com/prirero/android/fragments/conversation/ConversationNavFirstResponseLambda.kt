/*
 * Loads the cached response for a conversation from the database and emits its first decoded
 * value, or null, to the collector. Rows from the DAO flow lose consecutive duplicates, are
 * reduced to non-null JSON strings, decoded into a list of maps, and run on the repository
 * dispatcher.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import common.PrireRoRepository

class ConversationNavFirstResponseLambda(
    private val repository: PrireRoRepository,
    private val conversationId: String,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<Map<String, Any>>?>,
        e: Throwable,
    ) {
        // Falls back to an empty id while the event has not been set yet.
        val appEidPid = try {
            repository.event.appEIDPID
        } catch (uninitialized: UninitializedPropertyAccessException) {
            ""
        }
        val type = ConversationNavResultType()
        val conversationNavDecodedFlow = ConversationNavDecodedFlow(
            ConversationNavResponseJsonFlow(
                repository.db
                    .dao()
                    .getResponseFlow(conversationId, 0, appEidPid)
                    .distinctUntilChanged(),
            ),
            type,
        )
            .flowOn(repository.dispatcher)
        // firstOrNull suspends until a row with non-null JSON arrives, then cancels the upstream;
        // it gives null only if the source completes first.
        val firstOrNull = conversationNavDecodedFlow.firstOrNull()
        collector.emit(firstOrNull)
    }
}
