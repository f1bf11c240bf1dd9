/*
 * An anonymous-free TypeReference subclass that carries the full generic list-of-maps type for
 * Jackson.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeRefB : TypeReference<List<Map<String, Any?>>>()
