/*
 * A single shared callback that accepts a DiagnosticsKey, ignores it and does nothing.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object NoOpDiagnosticsKeyCallback : Lambda<Unit>(1), Function1<DiagnosticsKey, Unit> {

    override operator fun invoke(`it`: DiagnosticsKey) {}
}
