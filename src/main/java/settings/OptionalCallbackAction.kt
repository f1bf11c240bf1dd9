/*
 * Wraps a nullable no-argument callback as a function that runs it only when one is present.
 */
package settings

class OptionalCallbackAction(
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
