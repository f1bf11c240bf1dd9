/*
 * Jackson type token for reading JSON into a list of string-keyed maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class ConversationNavMessagesTypeRef : TypeReference<List<Map<String, Any>>>()
