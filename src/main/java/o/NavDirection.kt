/*
 * Sealed direction variants: an Empty singleton, or Id, Target or Key, each wrapping one Long.
 */
package o

sealed class NavDirection {

    object Empty : NavDirection()

    class Id(val id: Long) : NavDirection()

    class Target(val target: Long) : NavDirection()

    class Key(val key: Long) : NavDirection()
}
