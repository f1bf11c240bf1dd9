/*
 * Makes o.ReflectionCache reachable in this package under its own name.
 */
package dao

typealias ReflectionCache = o.ReflectionCache
