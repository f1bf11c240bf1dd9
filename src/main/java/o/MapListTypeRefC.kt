/*
 * Keeps the List<Map<String, Any?>> type argument readable at runtime for Jackson deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeRefC : TypeReference<List<Map<String, Any?>>>()
