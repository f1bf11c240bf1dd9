/*
 * Lays out the home feed screen through one ActionEventCellularCompanion call. That call gets a
 * HomeFeedActionContent top bar, a background colour read from the theme for the JSON node, and
 * HomeFeedBlocksContent as its three-parameter content slot. HomeFeedLocalsContent creates this
 * lambda, and it forwards the same state, holder and action further down the chain.
 */
package com.prirero.android.homefeed

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import o.ActionEventCellularCompanion
import o.de_2
import o.getAvailableLocales
import o.getShortValue
import o.i8
import state.HomeFeedUiState

internal class HomeFeedScreenContent(
    private val node: JsonNode,
    private val action: NavigationBarAction?,
    private val fragment: HomeFeedComposeFragment,
    private val uiState: HomeFeedUiState,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : Function2<getAvailableLocales, Int, Unit> {
    override fun invoke(composer: getAvailableLocales, changed: Int) {
        if ((changed and 0b1011) != 0b10 || !composer.readMillis()) {
            // The top bar lambda receives only the action and the fragment, not the UI state.
            val topBar = de_2.effectTypeIsVoIP(
                composer,
                1118172463,
                HomeFeedActionContent(action = action, fragment = fragment),
            ) as Function2<getAvailableLocales, Int, Unit>
            // Themer supplies the colour for the "view" key and this node with
            // ContrastModeColor.Background4. Int.toULong then sign-extends it, so 0xFF112233
            // becomes 0xFFFFFFFFFF112233. Shifting left by 32 drops the extension bits and leaves
            // 0xFF11223300000000.
            val backgroundColor: Int = Themer.getColor("view", node, ContrastModeColor.Background4)
            ActionEventCellularCompanion.BuiltInFictitiousFunctionClassFactory(
                null,
                null,
                null,
                null,
                null,
                topBar,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                // The ARGB value is packed into the upper 32 bits of the color value
                i8.native_onBookmarkMouseUpEvent(backgroundColor.toULong() shl 32),
                0L,
                de_2.effectTypeIsVoIP(
                    composer,
                    835143077,
                    HomeFeedBlocksContent(uiState, holder, fragment, action),
                ) as Function3<getShortValue, getAvailableLocales, Int, Unit>,
                composer,
                196608,
                12582912,
                98271,
            )
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
