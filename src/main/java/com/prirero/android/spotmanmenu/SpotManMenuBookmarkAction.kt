package com.prirero.android.spotmanmenu

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import menu.MenuEvent
import menu.MessageEvent

internal class SpotManMenuBookmarkAction(
    private val scaffoldState: ScaffoldState,
    private val fragment: SpotManMenuComposeFragment,
    private val event: MenuEvent,
) {
    suspend fun run(scope: CoroutineScope) {
        // Throws ClassCastException if event at the call below is not a MessageEvent.
        val holder = scaffoldState.snackbarHostState
        // Only show the message when no snackbar is currently displayed
        if (holder.currentSnackbarData == null) {
            // The message key is translated, then shown briefly with no action label.
            holder.showSnackbar(
                fragment.trHelper.translate((event as MessageEvent).key),
                null,
                SnackbarDuration.Short,
            )
        }
    }
}
