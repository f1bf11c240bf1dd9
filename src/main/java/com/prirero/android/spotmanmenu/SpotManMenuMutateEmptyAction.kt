package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import kotlinx.coroutines.CoroutineScope

internal class SpotManMenuMutateEmptyAction(
    private val scrollState: ScrollableState,
) {
    /**
     * The block is empty, so this returns as soon as the scroll is entered; it ends a blocking one.
     */
    suspend fun run(scope: CoroutineScope) {
        scrollState.scroll(MutatePriority.PreventUserInput) {
            SpotManMenuEmptyAction().run()
        }
    }
}
