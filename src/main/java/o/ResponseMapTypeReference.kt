/*
 * Captures Map<String, Any> as a Jackson type reference, letting JSON objects decode into
 * string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ResponseMapTypeReference : TypeReference<Map<String, Any>>()
