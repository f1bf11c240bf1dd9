/*
 * Jackson type token for a list of string-keyed maps, used as a conversion target.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class SuggestionListTypeRef : TypeReference<List<Map<String, Any?>>>()
