/*
 * A TypeReference subclass that preserves the generic list-of-maps type for Jackson.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeRefD : TypeReference<List<Map<String, Any?>>>()
