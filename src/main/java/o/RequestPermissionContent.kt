/*
 * Holds a tracked composable lambda that renders one fixed text label.
 */
package o

object RequestPermissionContent {
    // Content that shows the "Request permission" label, skipped when nothing changed.
    @JvmStatic
    val content: (ContentScope, ComposeContext, Int) -> Unit = TrackedLambda(
        -2123763255,
        false
    ).also {
        it.update { scope: ContentScope, context: ComposeContext, changed: Int ->
            if ((changed and 81) != 16 || !context.skipping) {
                LayoutBuilder.text(
                    "Request permission", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, context, 6, 0, 131070
                )
            } else {
                context.skipToGroupEnd()
            }
        }
    } as ComposableFunction as (ContentScope, ComposeContext, Int) -> Unit
}
