/*
 * Captures the ConversationDetails generic type so Jackson can decode into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class CachedConversationDetailsTypeRef : TypeReference<MessageNavDoc.ConversationDetails>()
