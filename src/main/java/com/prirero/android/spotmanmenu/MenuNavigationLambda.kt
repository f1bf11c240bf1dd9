package com.prirero.android.spotmanmenu

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import o.ActionBarVisibility
import o.ComposableLambdaHelper
import o.ComposeContext
import o.ContentPadding
import o.ContentState
import o.MenuDefaults
import o.MenuItem
import o.NavAction
import o.NavigateAction
import o.RememberedScope
import o.ReloadNavDoc
import o.collectAsState
import o.rememberMenuItemSpec
import o.rememberUiState

internal class MenuNavigationLambda(
    private val fragment: SpotManMenuComposeFragment,
    private val partial: ContentState
) : Function3<ContentPadding, ComposeContext, Int, Unit> {
    override operator fun invoke(padding: ContentPadding, composer: ComposeContext, changed: Int) {
        // Skips the whole body when the change flags show no input changed and the composer allows
        // skipping.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reading menuState.value below ties this composition to every emission of the view
        // model's state flow.
        val menuState = collectAsState(fragment.viewModel.stateFlow, composer)
        val uiState = rememberUiState(composer)
        composer.startReplaceableGroup(773894976)
        // Each group opened here is closed below, the inner one at 43 and the outer one at 45, and
        // that pairing must stay balanced.
        composer.startReplaceableGroup(-492369756)
        // Reuse the coroutine scope remembered for this composition, creating it on first use
        val remembered = composer.rememberedValue()
        val scopeHolder = if (remembered === ComposeContext.Empty) {
            val wrapper = RememberedScope(ActionBarVisibility.rememberCoroutineScope(EmptyCoroutineContext, composer))
            composer.updateRememberedValue(wrapper)
            wrapper
        } else {
            remembered
        }
        composer.endReplaceableGroup()
        // The cast holds because this slot only ever stores a RememberedScope.
        val coroutineScope = (scopeHolder as RememberedScope).coroutineScope
        composer.endReplaceableGroup()
        // Only the first action is handled per pass. Its id is reported to the view model whatever
        // its type, even one that is neither reload nor navigate.
        menuState.value.actions.firstOrNull()?.let { navAction: NavAction ->
            if (navAction == ReloadNavDoc) {
                fragment.reloadWithCurrentNavDoc()
            } else if (navAction is NavigateAction) {
                // Navigation runs in the remembered scope instead of inside composition.
                coroutineScope.launch(block = NavigateBody(partial, fragment, navAction))
            }
            fragment.viewModel.onNavAction(navAction.id)
        }
        val titleSpec = rememberMenuItemSpec(menuState.value.pending, composer)
        MenuItem(
            spec = titleSpec,
            onClick = ReloadClick(fragment),
            modifier = null,
            pendingAction = false,
            progress = 0f,
            source = null,
            uptime = null,
            colors = MenuDefaults.defaultColors(),
            enabled = false,
            action = ComposableLambdaHelper.composableLambda(composer, 2083057028, ContentBody(fragment, coroutineScope, uiState, menuState)),
            composer,
            817889280,
            380
        )
    }
}
