/*
 * Starts loading the menu's NavDoc once, when the content enters composition, and draws
 * ContentHeaderLambda inside a MaterialTheme.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer

internal class MenuContentLambda(private val fragment: SpotManMenuComposeFragment) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // MenuBodyLambda passes changed 0, so this check never skips for that call.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composableLambdaInstance(-2144312519, true, @Composable {
            // Keyed on Unit, the menu's NavDoc is loaded once on entering composition, not on each recomposition.
            LaunchedEffect(Unit) { NavDocLoader(fragment).load() }
            // MaterialTheme is used with its defaults, while the scaffold background comes from
            // Themer in ContentHeaderLambda.
            MaterialTheme { ContentHeaderLambda(fragment).invoke(currentComposer, 0) }
        }).invoke(composer, 0)
    }
}
