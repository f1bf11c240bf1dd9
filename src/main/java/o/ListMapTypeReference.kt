/*
 * Captures the generic type List<Map<String, Any?>> for Jackson deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class ListMapTypeReference : TypeReference<List<Map<String, Any?>>>()
