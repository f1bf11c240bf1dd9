/*
 * Decodes each incoming JSON string into ConversationDetails with the shared mapper and the given
 * type reference, then passes it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

import kotlinx.coroutines.flow.FlowCollector

class CachedJsonDecodingCollector(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Parsing finishes before emit, so a Jackson parse exception propagates upstream and
        // nothing reaches the collector.
        collector.emit(
            JsonMapperHolder.mapper()
                .readValue(
                    value,
                    reference,
                ),
        )
    }
}
