/*
 * Jackson type token for reading JSON into a map with string keys.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class JsonMapTypeReference: TypeReference<Map<String, *>>()
