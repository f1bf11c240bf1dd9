/*
 * Type reference letting Jackson deserialize JSON into ConversationDetails.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeRef3 : TypeReference<MessageNavDoc.ConversationDetails>()
