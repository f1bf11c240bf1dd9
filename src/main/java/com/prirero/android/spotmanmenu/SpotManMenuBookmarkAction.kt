package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import o.MessageSelectOp
import o.PartialState
import o.SelectOp
import o.StateHolder

internal class SpotManMenuBookmarkAction(
    private val partial: PartialState,
    private val fragment: SpotManMenuComposeFragment,
    private val op: SelectOp,
) {
    suspend fun run(scope: CoroutineScope) {
        // Throws ClassCastException if the holder is not a StateHolder, or if op at the call below
        // is not a MessageSelectOp.
        val holder = partial.measurement.holder as StateHolder
        // Only show the message when no snackbar is currently displayed
        if (holder.getValue() == null) {
            // The message key is translated, then shown briefly with no action label.
            partial.measurement.showSnackbar(
                fragment.trHelper.translate((op as MessageSelectOp).messageKey),
                null,
                SnackbarDuration.Short,
            )
        }
    }
}
