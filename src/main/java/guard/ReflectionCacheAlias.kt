/*
 * Names o.ReflectionCache and o.DecoderState in this package, unchanged.
 */
package guard

typealias ReflectionCache = o.ReflectionCache
typealias DecoderState = o.DecoderState
