/*
 * Singleton function object; every call returns null.
 */
package o

object NullSupplier : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
