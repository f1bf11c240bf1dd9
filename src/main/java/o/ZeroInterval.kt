/*
 * The single shared instance of toIntervalTo, with no members of its own.
 */
package o

object ZeroInterval : toIntervalTo()
