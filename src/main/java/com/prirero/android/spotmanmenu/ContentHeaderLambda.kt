/*
 * Draws the menu screen's scaffold, with its background color from the theme node, a snackbar host
 * and the navigation content placed inside the scaffold padding. The body skips when nothing
 * changed; otherwise it builds a keyed composable lambda and runs it at once.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import androidx.compose.runtime.Composer
import o.missingJsonNode

internal class ContentHeaderLambda(private val fragment: SpotManMenuComposeFragment) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // With changed 2, 2 and 0xb is 2, so a skipping composer returns early. MenuContentLambda
        // passes 0, and 0 and 0xb is 0, so that call never skips here.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The fixed key gives this body a stable group across recompositions, and the lambda is
        // run straight away with changed 0.
        composableLambdaInstance(-1974618400, true, @Composable {
            val scaffoldState: ScaffoldState = rememberScaffoldState()
            // MenuBodyLambda provides the nav's theme node under missingJsonNode.
            val value: Int = Themer.getColor("content_view", missingJsonNode.current, ContrastModeColor.Background4)
            // Color(Int) reads the value as packed ARGB.
            val color = Color(value)
            // The same scaffoldState goes to the scaffold and to MenuNavigationLambda, so both share
            // one snackbar host.
            Scaffold(
                scaffoldState = scaffoldState,
                snackbarHost = { SnackbarHostContent(fragment).invoke(it, currentComposer, 0) },
                backgroundColor = color,
            ) { padding -> MenuNavigationLambda(fragment, scaffoldState).invoke(padding, currentComposer, 0) }
        }).invoke(composer, 0)
    }
}
