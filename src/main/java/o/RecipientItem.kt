package o

import com.prirero.android.models.Recipient

/** A person the new meeting goes to: a participant of the event, or an outside guest by e-mail. The suggestions list shows [toString]. */
sealed class RecipientItem

data class ParticipantItem(val recipient: Recipient) : RecipientItem() {
    override fun toString(): String = recipient.name
}

data class ExternalItem(val email: String) : RecipientItem() {
    override fun toString(): String = email
}
