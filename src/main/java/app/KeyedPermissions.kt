/*
 * Pairs a PasswordPermissions value with a Long key.
 */
package app

class KeyedPermissions(internal val key: Long, internal val permissions: PasswordPermissions)
