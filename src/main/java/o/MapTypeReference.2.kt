package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Keeps the full generic type Map<String, Any> at runtime for Jackson conversion.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
