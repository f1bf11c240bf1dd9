/*
 * Wraps the menu content in two composition locals, a ThemeColorProvider under LocalThemeColors
 * and the given JSON node under missingJsonNode, and then runs MenuContentLambda inside them.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fasterxml.jackson.databind.JsonNode
import androidx.compose.runtime.Composer
import common.LocalThemeColors
import o.ThemeColorProvider
import o.missingJsonNode

/**
 * Holds the theme node for the whole menu and the fragment that is handed down to every nested
 * lambda.
 */
internal class MenuBodyLambda(
    private val node: JsonNode,
    private val fragment: SpotManMenuComposeFragment
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body skips only when the flags report no change and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // ContentHeaderLambda and the rows read the node back through missingJsonNode, so the
        // node must be provided here.
        val key = -1959549851
        composableLambdaInstance(key, true, @Composable {
            // ThemeColorProvider isn't remembered, so a new one is created each time this body
            // runs.
            CompositionLocalProvider(LocalThemeColors provides ThemeColorProvider(), missingJsonNode provides node) {
                MenuContentLambda(fragment).invoke(currentComposer, 0)
            }
        }).invoke(composer, 0)
    }
}
