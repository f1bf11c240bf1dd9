/*
 * Gives Jackson the full List<Map<String, Any>> type, which generic erasure would otherwise lose.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavEventsTypeReference : TypeReference<List<Map<String, Any>>>()
