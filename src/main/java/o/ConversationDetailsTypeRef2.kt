/*
 * Captures the ConversationDetails type so Jackson keeps its generic information.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeRef2 : TypeReference<MessageNavDoc.ConversationDetails>()
