package app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object EmptyComposableSingletons {
    // Empty composable body: it only skips its group when nothing has changed.
    @Suppress("UNCHECKED_CAST")
    val composableBlock: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-263371915, false) { composer: Composer, key: Int ->
            // The group is skipped only when the masked key bits equal 2 and the composer is
            // skipping.
            if ((key and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
