/*
 * Gives o.ReflectionCache and o.CipherState the names this package uses.
 */
package shared

typealias ReflectionCache = o.ReflectionCache
typealias MethodCache = o.ReflectionCache
typealias CipherState = o.CipherState
