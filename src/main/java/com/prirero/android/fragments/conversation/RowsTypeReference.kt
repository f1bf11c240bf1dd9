/*
 * A Jackson type token for decoding JSON into a list of string-keyed maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class RowsTypeReference : TypeReference<List<Map<String, Any>>>()
