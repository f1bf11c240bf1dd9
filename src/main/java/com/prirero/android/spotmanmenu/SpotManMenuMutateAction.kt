package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import o.ArrayHolder

internal class SpotManMenuMutateAction(
    private val array: ArrayHolder,
) {
    /**
     * Suspends until the calling coroutine is cancelled, so run it in a job that gets cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        // Holds the mutation until cancelled, blocking user input meanwhile
        array.mutate(MutatePriority.PreventUserInput) {
            SpotManMenuAwaitCancellationAction().run()
        }
    }
}
