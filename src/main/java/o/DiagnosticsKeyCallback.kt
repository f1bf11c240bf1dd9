/*
 * Handles a DiagnosticsKey selection by sending a KeySelectedEvent to the view model.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DiagnosticsKeyCallback(
    private val `$viewModel`: DiagnosticsViewModel,
    private val `$globalStateViewModel`: DiagnosticsState
) : Lambda<Unit>(1), Function1<DiagnosticsKey, Unit> {

    /**
     * The key argument is not used; the event carries only the state's current source, read when
     * the call is made.
     */
    override fun invoke(`$this$inputIdOrNull`: DiagnosticsKey) {
        `$viewModel`.onEvent(
            KeySelectedEvent(
                `$globalStateViewModel`.currentSource()
            ) as DiagnosticsEvent
        )
    }
}
