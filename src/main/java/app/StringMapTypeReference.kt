/*
 * Gives Jackson the full generic type for reading string-to-string maps.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The anonymous-subclass pattern keeps both type arguments available at runtime.
 */
class StringMapTypeReference : TypeReference<Map<String, @JvmSuppressWildcards String>>()
