/*
 * Ignores its argument, including null, and always returns null.
 */
package o

class NullItemMapper : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
