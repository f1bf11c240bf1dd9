/*
 * Composable row content for a toggle item: a Label with the item's title, then a ToggleSwitch
 * showing the item's checked value. The changed flags first record whether the row scope changed,
 * then decide whether the group renders or is skipped.
 */
package o

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class EventRenderLambda(
    private val `$state`: DiagnosticsState.ToggleItem
) : Lambda<Unit>(3), Function3<RowContentScope, UiComposer?, Int, Unit> {

    override operator fun invoke(
        `$this$MiuixTheme`: RowContentScope,
        `$composer`: UiComposer?,
        `$changed`: Int
    ) {
        var `$changed` = `$changed`
        // If no bit under mask 0xe is set, 4 is added when the composer reports the scope changed
        // and 2 is added otherwise. For example, flags 0 become 2 for an unchanged scope.
        `$changed` = if ((`$changed` and 0x0000000e) == 0) {
            `$changed` or if (`$composer`!!.hasChanged(`$this$MiuixTheme`)) 0x00000004 else 0x00000002
        } else {
            `$changed`
        }

        // The group is skipped only when the flags masked by 0x5b equal 0x12 and the composer is
        // skipping. For example, 0x12 skips, while 0x14 (scope changed) masks to 0x10 and renders.
        if ((`$changed` and 0x0000005b) != 0x00000012 || !`$composer`!!.skipping) {
            val title = `$state`.title
            val alignment = TextAlignment.Companion.defaultValue()
            // Within the row scope, the title gets weight 1.0 and the default text alignment,
            // which is boxed the way Label takes it.
            val modifier = RowContentScope.weight(`$this$MiuixTheme`, UiModifier.Companion, 1.0f)
            val textAlignment = TextAlignment.box(alignment)
            LabelKt.Label(
                title,
                modifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                textAlignment,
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
                0x0001fdfc
            )
            // The switch gets only the item's checked value and the composer; its other arguments
            // are null or false.
            ToggleSwitchKt.ToggleSwitch(
                `$state`.checked,
                null,
                null,
                false,
                null,
                null,
                `$composer`,
                0x00000030,
                0x0000003c
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
