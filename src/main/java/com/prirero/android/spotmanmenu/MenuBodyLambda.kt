package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fasterxml.jackson.databind.JsonNode
import o.ComposeContext
import o.LocalJsonNodeTheme
import o.LocalThemeCollection
import o.ThemeCollection

internal class MenuBodyLambda(
    private val node: JsonNode,
    private val fragment: SpotManMenuComposeFragment
) : Function2<ComposeContext, Int, Unit> {
    override operator fun invoke(composer: ComposeContext, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // ContentHeaderLambda and the rows read the node back through LocalJsonNodeTheme, so the
        // node must be provided here.
        val key = -1959549851
        composableLambdaInstance(key, true, @Composable {
            CompositionLocalProvider(LocalThemeCollection provides ThemeCollection(), LocalJsonNodeTheme provides node) {
                MenuContentLambda(fragment).invoke(currentComposer, 0)
            }
        }).invoke(composer, 0)
    }
}
