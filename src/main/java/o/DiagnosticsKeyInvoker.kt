/*
 * Binds a key item to a key callback, so a no-argument trigger calls that callback with the item's
 * key.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DiagnosticsKeyInvoker(
    private val `$callback`: Function1<DiagnosticsKey, Unit>,
    private val `$keyItem`: DiagnosticsState.KeyItem
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        `$callback`.invoke(`$keyItem`.key)
    }
}
