package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Keeps the full generic type List<Map<String, Any>> at runtime for Jackson.
 */
class ListMapTypeReference : TypeReference<List<Map<String, Any>>>()
