/*
 * Captures the generic List<Map<String, Any>> type so Jackson can decode into it.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class ConversationNavResultType : TypeReference<List<Map<String, Any>>>()
