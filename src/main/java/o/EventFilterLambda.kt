/*
 * Composable row content that shows the captured key item's title in a Label. Every other Label
 * argument is given as null, zero or false.
 */
package o

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class EventFilterLambda(
    private val `$state`: DiagnosticsState.KeyItem
) : Lambda<Unit>(3), Function3<RowContentScope, UiComposer?, Int, Unit> {

    override operator fun invoke(
        `$this$PrireroTheme`: RowContentScope,
        `$composer`: UiComposer?,
        `$changed`: Int
    ) {
        // The group is skipped only when the flags masked by 0x51 equal 0x10 and the composer is
        // skipping. For example, flags 0x10 skip, while 0x11 masks to 0x11 and renders.
        if ((`$changed` and 0x00000051) != 0x00000010 || !`$composer`!!.skipping) {
            LabelKt.Label(
                `$state`.title,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                `$composer`,
                0x00000000,
                0x00000000,
                0x0001fffe
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
