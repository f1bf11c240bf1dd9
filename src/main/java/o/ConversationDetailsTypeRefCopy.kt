/*
 * A Jackson type token that keeps ConversationDetails as the generic target for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeRefCopy : TypeReference<MessageNavDoc.ConversationDetails>()
