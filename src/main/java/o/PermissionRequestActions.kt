package o

public object PermissionRequestActions {
    public val action: Function3<ActionHolder, UiComposer, Int, Unit>

    init {
        // Built once in init, so every caller shares this one lambda instance.
        val lambda = TrackedLambda(1131099872, false)
        lambda.update { _: ActionHolder, composer: UiComposer, changed: Int ->
            // Nothing changed since the last pass: skip the content
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@update
            }
            TextLabel.render(
                "Request permission", null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
        }
        // Unchecked cast: callers must pass holder, composer and change flags in this order.
        @Suppress("UNCHECKED_CAST")
        action = lambda as RestartableLambda as Function3<ActionHolder, UiComposer, Int, Unit>
    }
}
