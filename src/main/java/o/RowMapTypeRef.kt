package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type reference for a map from string keys to values.
 */
class RowMapTypeRef :
    TypeReference<Map<String, Any?>>()
