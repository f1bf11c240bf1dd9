/*
 * Wraps a string flow so collectors receive decoded ConversationDetails, with
 * JsonDecodingCollector doing the per-item parsing.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>,
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        // Decoding happens lazily, only while the source is being collected.
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
