/*
 * Wraps a flow of JSON strings so that a ConversationDetailsCollector decodes each string into
 * ConversationDetails as it is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsFlow(private val flow: Flow<String>,
                                       private val reference: TypeReference<MessageNavDoc.ConversationDetails>) :
    Flow<MessageNavDoc.ConversationDetails?> {
    /**
     * Nothing runs until this is collected, and each collect call collects the wrapped flow again.
     */
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails?>) =
        flow.collect(ConversationDetailsCollector<String>(collector, reference))
}
