/*
 * Parses each JSON string into ConversationDetails with the shared Jackson mapper and the supplied
 * type reference, then emits the result to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A parse exception is thrown before emit and propagates to whoever is collecting.
        collector.emit(
            JsonMapperHolder.mapper()
                .readValue<MessageNavDoc.ConversationDetails>(
                    value,
                    reference,
                ),
        )
    }
}
