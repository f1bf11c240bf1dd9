/*
 * Ignores its argument and always returns null, whatever is passed.
 */
package o

object NullItemKeyLookup : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
