/*
 * Suspends until the calling coroutine is cancelled and never returns normally.
 */
package com.prirero.android.spotmanmenu

import kotlinx.coroutines.awaitCancellation

internal class SpotManMenuAwaitCancellationAction {
    suspend fun run(): Nothing {
        awaitCancellation()
    }
}
