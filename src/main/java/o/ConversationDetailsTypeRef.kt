/*
 * Subclass that captures ConversationDetails as a generic type for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeRef : TypeReference<MessageNavDoc.ConversationDetails>()
