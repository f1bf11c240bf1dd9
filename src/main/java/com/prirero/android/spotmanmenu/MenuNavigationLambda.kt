/*
 * Drives the menu body from the view model's state. It handles the first pending event, shows the
 * syncing flag as a swipe-to-refresh indicator and lays out the list inside that indicator.
 * Because the state is collected as Compose state, each new value recomposes this body. A pull
 * calls SpotManMenuRefreshAction, and the list shares this body's scroll state and coroutine
 * scope.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch
import menu.MenuEvent
import menu.MessageEvent
import menu.TranslationsUpdatedEvent
import androidx.compose.runtime.Composer

internal class MenuNavigationLambda(
    private val fragment: SpotManMenuComposeFragment,
    private val scaffoldState: ScaffoldState
) : Function3<PaddingValues, Composer, Int, Unit> {
    override operator fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // The mask is 0x51 because padding is also a parameter. For example, changed 0x12 gives
        // 0x12 and 0x51 = 0x10, so the body skips. ContentHeaderLambda passes 0, which gives 0, so
        // that call never skips.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composableLambdaInstance(1443165627, true, @Composable {
            // Each emission of the state flow triggers a recomposition that reads menuState.value
            // again.
            val menuState = fragment.viewModel.state.collectAsState()
            // Remembered, so the list's scroll position survives recomposition.
            val uiState = rememberLazyListState()
            // Jobs launched in this scope are cancelled when the body leaves composition.
            val coroutineScope = rememberCoroutineScope()
            // Only the first event is handled per pass. Its id is reported to the view model whatever
            // its type.
            menuState.value.events.firstOrNull()?.let { navAction: MenuEvent ->
                if (navAction == TranslationsUpdatedEvent) {
                    // == compares by equality, so this matches the TranslationsUpdatedEvent value
                    // itself.
                    fragment.reloadWithCurrentNavDoc()
                } else if (navAction is MessageEvent) {
                    // The message shows in the remembered scope instead of inside composition.
                    coroutineScope.launch { SpotManMenuBookmarkAction(scaffoldState, fragment, navAction).run(this) }
                }
                // This call runs during composition, so it happens again on every pass in which
                // this event is still first.
                fragment.viewModel.dismissEvent(navAction.id)
            }
            // The indicator shows while isImmediateSyncing is true.
            val titleSpec = rememberSwipeRefreshState(menuState.value.isImmediateSyncing)
            // Each pull builds a new SpotManMenuRefreshAction and invokes it.
            SwipeRefresh(titleSpec, onRefresh = { SpotManMenuRefreshAction(fragment)() }) {
                SpotManListContent(fragment, coroutineScope, uiState, menuState).invoke(currentComposer, 0)
            }
        }).invoke(composer, 0)
    }
}
