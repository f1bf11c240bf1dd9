/*
 * Jackson type token that keeps the Map<String, Any> target type at runtime for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class InlinedJsonMapTypeRef : TypeReference<Map<String, Any>>()
