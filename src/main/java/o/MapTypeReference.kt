/*
 * Jackson type token that keeps the nullable Map<String?, Any?>? generic type available at
 * runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String?, Any?>?>()
