/*
 * A hand-written composable lambda taking the host state, the Composer and the change flags:
 * invoke either skips its group or composes an inner lambda that holds the snackbar host.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer

/**
 * The menu's snackbar host: each message shows in a snackbar colored by the fragment's snackbar
 * background color.
 */
class SnackbarHostContent(private val fragment: SpotManMenuComposeFragment) :
    Function3<SnackbarHostState, Composer, Int, Unit> {
    override fun invoke(
        hostState: SnackbarHostState,
        composer: Composer,
        changed: Int,
    ) {
        var mutableChanged = changed
        // When the caller set no bits for hostState (mask 0xe clear), this asks the composer and
        // records 4 if it changed, else 2.
        if (changed and 0xe == 0) mutableChanged =
            mutableChanged or if (composer.changed(hostState)) 4 else 2
        // For example, changed=16 with hostState unchanged gives 16|2=18, so a skipping composer
        // skips the group.
        if (mutableChanged and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composableLambdaInstance(-159612755, true, @Composable {
                SnackbarHost(hostState) { data -> Snackbar(data, backgroundColor = fragment.SnackbarBackgroundColor(data)) }
            }).invoke(composer, 0)
        }
    }

}
