/*
 * Keeps the list-of-maps section type available for Jackson deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavSectionsTypeReference : TypeReference<List<Map<String, Any>>>()
