/*
 * Subclassing TypeReference keeps List<Map<String, Any?>> available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeRefA : TypeReference<List<Map<String, Any?>>>()
