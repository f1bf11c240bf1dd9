/*
 * A single shared LongValue instance adding no members of its own.
 */
package common

object DefaultLongValue : LongValue()
