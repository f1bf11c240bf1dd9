/*
 * Subclassing keeps List<Map<String, Any>> readable by Jackson despite type erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ListOfMapTypeReference : TypeReference<List<Map<String, Any>>>()
