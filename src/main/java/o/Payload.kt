/*
 * Declares Payload as a sealed base type with an empty body.
 */
package o

sealed class Payload
