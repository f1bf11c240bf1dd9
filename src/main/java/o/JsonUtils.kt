/*
 * Parses JSON text into a map of objects, a map of strings or a list of strings, using the mapper
 * from JsonMappers. Each anonymous TypeReference keeps the generic target type that erasure would
 * drop, and malformed or mismatched input surfaces as JsonProcessingException.
 */
package o

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference

@Throws(JsonProcessingException::class)
fun parseObjectMap(input: String): Map<String, Any> =
        JsonMappers.objectMapper()
            .readValue(input, object : TypeReference<Map<String, Any>>() {})

@Throws(JsonProcessingException::class)
fun parseStringMap(input: String): Map<String, String> =
    JsonMappers.objectMapper()
            .readValue(input, object : TypeReference<Map<String, String>>() {})

@Throws(JsonProcessingException::class)
fun parseStringList(input: String): List<String> =
    JsonMappers.objectMapper()
        .readValue(input, object : TypeReference<List<String>>() {})
