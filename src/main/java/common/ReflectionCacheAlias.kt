/*
 * Gives o.ReflectionCache three more names, each for the same class.
 */
package common

typealias ReflectionCache = o.ReflectionCache
typealias MethodCache = o.ReflectionCache
typealias DynamicClassResolver = o.ReflectionCache
