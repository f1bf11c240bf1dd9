package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import kotlinx.coroutines.CoroutineScope

internal class SpotManMenuMutateAction(
    private val scrollState: ScrollableState,
) {
    /**
     * Suspends until the calling coroutine is cancelled, so run it in a job that gets cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        // Holds the list's scrolling until cancelled, blocking user input meanwhile
        scrollState.scroll(MutatePriority.PreventUserInput) {
            SpotManMenuAwaitCancellationAction().run()
        }
    }
}
