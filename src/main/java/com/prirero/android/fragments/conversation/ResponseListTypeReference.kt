/*
 * Jackson type token for reading JSON arrays as lists of maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

internal class ResponseListTypeReference : TypeReference<List<Map<String, Any>>>()
