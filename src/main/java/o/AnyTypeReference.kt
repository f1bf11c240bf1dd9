/*
 * Supplies a Jackson type token for converting values to an untyped Any.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class AnyTypeReference : TypeReference<Any>()
