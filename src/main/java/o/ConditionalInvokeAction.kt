/*
 * Runs the wrapped callback only when enabled is false, otherwise nothing.
 */
package o

internal class ConditionalInvokeAction(private val enabled: Boolean, private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        if (!this.enabled) {
            this.callback.invoke()
        }
    }
}
