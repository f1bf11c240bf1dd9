/*
 * For each emitted ConversationDetails, rebuilds the holder's participant map keyed by id, then
 * has the holder store the details and refresh.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc

import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsCollector(
    private val row: ConversationDetailsHolder,
) : FlowCollector<MessageNavDoc.ConversationDetails> {
    override suspend fun emit(details: MessageNavDoc.ConversationDetails) {
        // Clearing first drops participants missing from the new details; if two share an id, the
        // later one wins.
        row.participantsById.clear()
        for (participant in details.participants) {
            row.participantsById[participant.id] = participant
        }
        row.updateConversationDetails(details)
        row.onConversationDetailsUpdated()
    }
}
