/*
 * Jackson type token that keeps the nullable Map<String?, Any?>? generic type for runtime reading.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String?, Any?>?>() {}
