/*
 * Jackson type token that captures Map<String, String> for generic deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class StringMapTypeReference : TypeReference<Map<String, String>>()
