/*
 * Subclassing TypeReference keeps the full List<Map<String, Any>> type for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class EntriesTypeRef : TypeReference<List<Map<String, Any>>>()
