/*
 * Turns each Boolean it receives into a ToggleChangedEvent and sends it to the view model's
 * onEvent. The event pairs the value with the state's current source, which is read on every call.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class BooleanCallback(
    private val `$viewModel`: DiagnosticsViewModel,
    private val `$globalStateViewModel`: DiagnosticsState
) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override operator fun invoke(`it`: Boolean) {
        `$viewModel`.onEvent(
            ToggleChangedEvent(
                `$globalStateViewModel`.currentSource(),
                `it`
            ) as DiagnosticsEvent
        )
    }
}
