/*
 * Lets this package use o.ReflectionCache and o.DecodeState under its own names.
 */
package app

typealias ReflectionCache = o.ReflectionCache
typealias DecoderState = o.DecodeState
