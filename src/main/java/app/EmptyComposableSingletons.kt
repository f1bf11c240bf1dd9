package app

import androidx.compose.runtime.Composer

object EmptyComposableSingletons {
    // Empty composable body: it only skips its group when nothing has changed.
    @Suppress("UNCHECKED_CAST")
    val composableBlock: Function2<Composer, Int, Unit> =
        ComposableLambdaImpl(-263371915, false).apply {
            // The group is skipped only when the masked key bits equal 2 and the composer is
            // skipping.
            update { composer: Composer, key: Int ->
                if ((key and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
}
