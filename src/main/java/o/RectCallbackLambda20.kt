/*
 * Composable content that renders a TabTextComposable. Its inner content is a ScreenLambda over
 * the captured DiagnosticsScreen, wrapped by composableLambda under a fixed key.
 */
package o

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class RectCallbackLambda20(
    private val `$expandedIconDx`: DiagnosticsScreen
) : Lambda<Unit>(2), Function2<UiComposer?, Int, Unit> {

    override operator fun invoke(`$composer`: UiComposer?, `$changed`: Int) {
        // The group is skipped only when the flags masked by 0xb equal 2 and the composer is
        // skipping. For example, 0x2 skips, while 0x3 renders.
        if ((`$changed` and 0x0000000b) != 0x00000002 || !`$composer`!!.skipping) {
            TabTextKt.TabTextComposable(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                ComposableLambdaHelper.composableLambda(
                    `$composer`,
                    -0x1b07fb23,
                    ScreenLambda(`$expandedIconDx`)
                ) as Function2<UiComposer?, Int, Unit>,
                `$composer`,
                0x00180000,
                0x0000003f
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
