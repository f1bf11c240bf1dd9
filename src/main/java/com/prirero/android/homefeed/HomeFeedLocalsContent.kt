/*
 * Entry point of the home feed lambda chain. It reads the view model's current UI state and
 * obtains a BlocksListStateHolder built from the fragment's navDoc. It then hands both, together
 * with the JSON node and the navigation action, to HomeFeedScreenContent inside a getMinuteOfHour
 * call.
 */
package com.prirero.android.homefeed

import com.fasterxml.jackson.databind.JsonNode
import kotlin.Unit
import kotlin.jvm.functions.Function2
import o.de_2
import o.dg
import o.getAvailableLocales
import o.getMinuteOfHour

internal class HomeFeedLocalsContent(
    private val fragment: HomeFeedComposeFragment,
    private val node: JsonNode,
) : Function2<getAvailableLocales, Int, Unit> {
    override fun invoke(composer: getAvailableLocales, changed: Int) {
        // Only recomposes when the changed flags require it or the composer cannot skip
        if ((changed and 0b1011) != 0b10 || !composer.readMillis()) {
            val uiState = fragment.viewModel.uiState()

            // The factory lambda is passed with an empty key array, and the result is cast back to
            // BlocksListStateHolder, so the factory must keep producing that type.
            val holder = dg.BuiltInFictitiousFunctionClassFactory(
                arrayOf<Any>(),
                null,
                {
                    HomeFeedComposeFragment.BlocksListStateHolder(
                        navDoc = fragment.navDoc,
                    )
                },
                composer,
                6,
            ) as HomeFeedComposeFragment.BlocksListStateHolder

            // A null navigationAction is passed through unchanged; HomeFeedBlocksBody later turns
            // it into a false flag.
            val action = uiState.navigationAction
            getMinuteOfHour.BuiltInFictitiousFunctionClassFactory(
                null,
                null,
                null,
                de_2.effectTypeIsVoIP(
                    composer,
                    1988694631,
                    HomeFeedScreenContent(node, action, fragment, uiState, holder),
                ) as Function2<getAvailableLocales, Int, Unit>,
                composer,
                3072,
                7,
            )
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
