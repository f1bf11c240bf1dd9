/*
 * Keeps the list-of-maps row type available for Jackson deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavRowsTypeReference : TypeReference<List<Map<String, Any>>>()
