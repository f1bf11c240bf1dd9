/*
 * Builds the refresh wrapper around the feed blocks. A refresh state derived from
 * uiState.refreshing, the holder's enabled flag, an indicator padding and a refresh callback all
 * go into one native_onBookmarkMouseUpEvent call, and HomeFeedBlocksBody fills its content slot.
 * HomeFeedScreenContent passes this lambda on as its three-parameter content.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.actions.NavigationBarAction
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import o.AspectRatioKtaspectRatioinlineddebugInspectorInfo1
import o.FlowKt__CollectionKt
import o.OTC_VIDEO_FRAME_FORMAT_RGB24_get
import o.RowAgendaFilterCategoryListBinding
import o.de_2
import o.getAvailableLocales
import o.getShortValue
import state.HomeFeedUiState

internal class HomeFeedBlocksContent(
    private val uiState: HomeFeedUiState,
    private val stateHolder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
    private val action: NavigationBarAction?,
) : Function3<getShortValue, getAvailableLocales, Int, Unit> {
    override fun invoke(padding: getShortValue, composer: getAvailableLocales, changed: Int) {
        // The three-parameter lambdas in this package test the mask 0b0101_0001 against
        // 0b0001_0000, while the two-parameter ones test 0b1011 against 0b10.
        if ((changed and 0b0101_0001) != 0b0001_0000 || !composer.readMillis()) {
            val refreshState = AspectRatioKtaspectRatioinlineddebugInspectorInfo1.native_onBookmarkMouseUpEvent(
                uiState.refreshing,
                composer,
            )
            val enabled = stateHolder.enabled
            // Of the four float values only the second is non-zero: 56, passed through
            // OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties. The trailing 13 is
            // passed on unchanged.
            val indicatorPadding = RowAgendaFilterCategoryListBinding.findIgnoreUnknownProperties(
                0.0f,
                OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(56.0f),
                0.0f,
                0.0f,
                13,
            )
            // Each time this branch runs, it creates a new HomeFeedRefreshAction bound to this
            // holder and fragment.
            val onRefresh = HomeFeedRefreshAction(stateHolder, fragment) as Function0<Unit>
            AspectRatioKtaspectRatioinlineddebugInspectorInfo1.native_onBookmarkMouseUpEvent(
                refreshState,
                onRefresh,
                null,
                enabled,
                0.0f,
                null,
                indicatorPadding,
                FlowKt__CollectionKt.findIgnoreUnknownProperties(),
                false,
                de_2.effectTypeIsVoIP(
                    composer,
                    -432228420,
                    HomeFeedBlocksBody(fragment, uiState, stateHolder, action),
                ) as Function2<getAvailableLocales, Int, Unit>,
                composer,
                819462144,
                308,
            )
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
