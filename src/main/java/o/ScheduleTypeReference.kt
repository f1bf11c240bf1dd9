/*
 * Jackson type token for decoding a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ScheduleTypeReference: TypeReference<List<Map<String,Any>>>()
