/*
 * Turns a flow of JSON strings into a flow of ConversationDetails by collecting the source through
 * a CachedJsonDecodingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedJsonDecodingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>,
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        // Each collect call collects the source anew, with a new decoder wrapping the caller's
        // collector.
        flow.collect(CachedJsonDecodingCollector(collector, reference))
    }
}
