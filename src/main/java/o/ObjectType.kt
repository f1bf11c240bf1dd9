/*
 * Jackson type token for Any, so values convert to a plain untyped result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ObjectType : TypeReference<@JvmSuppressWildcards Any>()
