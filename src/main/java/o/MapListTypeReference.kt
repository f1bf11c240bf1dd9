/*
 * Jackson type token for List<Map<String, Any?>>, the same type as ListMapTypeReference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
