/*
 * Decodes each incoming JSON string into ConversationDetails with the shared Jackson mapper, using
 * the supplied type reference, and passes the result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsCollector<T>(private val collector: FlowCollector<MessageNavDoc.ConversationDetails?>,
                                         private val reference: TypeReference<MessageNavDoc.ConversationDetails>) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A string that fails to parse makes readValue throw, which ends the collection.
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, reference))
    }
}
