/*
 * Type token that lets Jackson deserialize into a nullable list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any>>?>()
