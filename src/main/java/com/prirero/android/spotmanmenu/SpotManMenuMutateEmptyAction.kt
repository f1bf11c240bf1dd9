package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import o.ArrayHolder

internal class SpotManMenuMutateEmptyAction(
    private val array: ArrayHolder,
) {
    /**
     * The block is empty, so this returns as soon as the mutation is entered.
     */
    suspend fun run(scope: CoroutineScope) {
        array.mutate(MutatePriority.PreventUserInput) {
            SpotManMenuEmptyAction().run()
        }
    }
}
