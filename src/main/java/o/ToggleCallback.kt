/*
 * Binds a toggle item to a Boolean callback, so a no-argument trigger calls the callback with the
 * opposite of the item's checked value.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ToggleCallback(
    private val `$callback`: Function1<Boolean, Unit>,
    private val `$supportValue`: DiagnosticsState.ToggleItem
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        `$callback`.invoke(!`$supportValue`.checked)
    }
}
