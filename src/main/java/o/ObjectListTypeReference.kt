/*
 * Names the type of a JSON array of objects for Jackson to deserialize.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ObjectListTypeReference: TypeReference<List<Map<String, Any>>>()
