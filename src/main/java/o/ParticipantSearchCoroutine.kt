/*
 * Runs as a suspending block that calls the participant search app script, then fills the picker's
 * recipient adapter with results not already selected and opens the drop-down once filtering
 * completes.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import o.CollectionsKt__IteratorsKt

/**
 * Runs the participant search app script for [searchTerm] and offers the matches,
 * except already chosen ones, in the picker's drop-down.
 */
class ParticipantSearchCoroutine internal constructor(
    private val searchTerm: String?,
    private val picker: RecipientPicker,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = mapOf("searchTerm" to (searchTerm ?: ""))
        val info = AppScriptInfo("chats/participants_search", params)
        val executor = CollectionsKt__IteratorsKt.removeAppearanceStreamGenerator()
        // Each emission clears the adapter; singleOrNull yields null when the flow emits nothing
        // or more than one list, and then nothing is added or shown.
        val results = executor.executeAppScriptFlow<List<Map<String, Any>>>(info)
            .onEach { RecipientPicker.recipientAdapter(picker)?.clear() }
            .singleOrNull()
        if (results != null) {
            for (item in results) {
                // navDoc must be non-null and a MessageNavDoc, or this throws; its
                // mustacheTemplates shape each Recipient.
                val navDoc = picker.navDoc!!
                val mustacheTemplates = (navDoc as MessageNavDoc).participantList.mustacheTemplates
                val recipient = Recipient(item, mustacheTemplates)
                // Participants that are already chosen are not offered again.
                if (!RecipientPicker.selectedRecipients(picker).containsKey(recipient.id)) {
                    RecipientPicker.recipientAdapter(picker)?.add(recipient)
                }
            }
            RecipientPicker.recipientAdapter(picker)?.notifyDataSetChanged()
            // The callback opens the drop-down only after the null-constraint filter pass
            // finishes.
            RecipientPicker.recipientAdapter(picker)?.filter?.filter(null) {
                RecipientPicker.binding(picker).searchBox.autoComplete.showDropDown()
            }
        }
    }
}
