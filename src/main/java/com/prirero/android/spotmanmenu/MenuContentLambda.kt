package com.prirero.android.spotmanmenu

import o.ActionBarVisibility
import o.ComposableLambdaHelper
import o.ComposeContext
import o.ContentScaffold

internal class MenuContentLambda(private val fragment: SpotManMenuComposeFragment) : Function2<ComposeContext, Int, Unit> {
    override operator fun invoke(composer: ComposeContext, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Keyed on Unit, ReloadBody runs once on entering composition, not on each recomposition.
        ActionBarVisibility.LaunchedEffect(Unit, ReloadBody(fragment), composer)
        ContentScaffold.Content(null, null, null, ComposableLambdaHelper.composableLambda(composer, -2144312519, ContentHeaderLambda(fragment)), composer, 3072, 7)
    }
}
