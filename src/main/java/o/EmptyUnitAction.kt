/*
 * Singleton no-argument action whose invocation does nothing and returns Unit.
 */
package o

internal object EmptyUnitAction : Function0<Unit> {
    override fun invoke() = Unit
}
