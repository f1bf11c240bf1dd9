/*
 * Wraps a no-argument callback and runs it unconditionally on each invoke.
 */
package o

internal class InvokeCallbackAction(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        this.callback.invoke()
    }
}
