/*
 * Calls DiagnosticsScreen.render again with the captured screen, state and view model. It uses the
 * changed flags saved at construction, not the ones passed to invoke.
 */
package o

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class RectRefreshLambda(
    private val `$refreshState`: DiagnosticsScreen,
    private val `$viewModel`: DiagnosticsState,
    private val `$networkConnectivity`: DiagnosticsViewModel,
    `$changed`: Int
) : Lambda<Unit>(2), Function2<UiComposer?, Int, Unit> {

    private val `$changed`: Int = `$changed`

    override operator fun invoke(`$composer`: UiComposer?, `$changed`: Int) {
        // derive the changed flags for the call from the captured ones
        val flags = this.`$changed` or 1
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        // Bit 0 is set, and in each three-bit group a 4 without a 2 becomes 2, while 2 and 6 stay
        // as they are. For example, a captured 0x4 gives 0x3, 0x2 gives 0x3, and 0x6 gives 0x7.
        DiagnosticsScreen.render(
            `$refreshState`,
            `$viewModel`,
            `$networkConnectivity`,
            `$composer`,
            (flags and -0x36db6db7) or ((high shr 1) or low) or ((low shl 1) and high)
        )
    }
}
