/*
 * Lets code in the blocks package name o.ReflectionCache without its package.
 */
package blocks

typealias ReflectionCache = o.ReflectionCache
