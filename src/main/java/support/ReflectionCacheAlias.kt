/*
 * Names o.ReflectionCache as ReflectionCache for callers in this package.
 */
package support

typealias ReflectionCache = o.ReflectionCache
