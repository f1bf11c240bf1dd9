package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The subclass keeps the generic Map type at runtime for Jackson decoding.
 */
class MapTypeReference: TypeReference<Map<String, Any?>>()
