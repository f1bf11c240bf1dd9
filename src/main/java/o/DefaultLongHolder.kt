/*
 * Provides one shared LongHolder instance that adds no members of its own.
 */
package o

internal object DefaultLongHolder : LongHolder()
