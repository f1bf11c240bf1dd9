/*
 * Innermost step of the home feed lambda chain: when the changed-flag check passes, it renders the
 * fragment's HomeFeedContent, and otherwise it calls getShowSelectionIndicator on the composer.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.actions.NavigationBarAction
import kotlin.Unit
import kotlin.jvm.functions.Function2
import o.getAvailableLocales
import state.HomeFeedUiState

internal class HomeFeedBlocksBody(
    private val fragment: HomeFeedComposeFragment,
    private val uiState: HomeFeedUiState,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val action: NavigationBarAction?,
) : Function2<getAvailableLocales, Int, Unit> {
    override fun invoke(composer: getAvailableLocales, changed: Int) {
        if ((changed and 0b1011) != 0b10 || !composer.readMillis()) {
            // HomeFeedContent is told only whether a navigation action exists, not which one it
            // is.
            fragment.HomeFeedContent(uiState, stateHolder, action != null, composer, 4168)
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
