/*
 * Forwards each resource id string to the view model as a ResourceIdChangedEvent. The event pairs
 * the id with the state's current source, read when the call is made.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ResourceIdCallback(
    private val `$viewModel`: DiagnosticsViewModel,
    private val `$globalStateViewModel`: DiagnosticsState
) : Lambda<Unit>(1), Function1<String, Unit> {

    override operator fun invoke(resourceId: String) {
        `$viewModel`.onEvent(
            ResourceIdChangedEvent(
                `$globalStateViewModel`.currentSource(),
                resourceId
            ) as DiagnosticsEvent
        )
    }
}
