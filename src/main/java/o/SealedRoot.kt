/*
 * Empty sealed base type; its private constructor allows no outside construction.
 */
package o

sealed class SealedRoot private constructor()
