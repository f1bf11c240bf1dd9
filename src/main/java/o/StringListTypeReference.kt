/*
 * Type token that keeps the List<String> type for Jackson deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringListTypeReference : TypeReference<List<String>>()
