/*
 * Fills the top bar's action row. When the holder reports that search is shown, it renders the
 * fragment's SearchButton with the current expanded flag and a toggle that flips searchExpanded.
 * The TopBarToggle is remembered in the composer and recreated only when the searchExpanded state
 * object itself changes, so the button receives the same callback instance across recompositions.
 * When search is hidden, nothing is emitted.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.FocusRequestCallback

internal class TopBarActions(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
    private val searchExpanded: MutableState<Boolean>,
    private val focusCallback: FocusRequestCallback?,
    private val flags: Int
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Skips only when the composer is skipping and the masked changed bits show unchanged
        // inputs.
        if (p3 and 0x51 == 0x10 && p2.skipping) {
            p2.skipToGroupEnd()
        } else if (holder.showSearch) {
            val expanded = HomeFeedComposeFragment.isSearchExpanded(searchExpanded)
            p2.startReplaceableGroup(1157296644)
            val stateChanged = p2.changed(searchExpanded)
            var onToggle = p2.rememberedValue()
            if (stateChanged || onToggle === Composer.Empty) {
                onToggle = TopBarToggle(searchExpanded)
                p2.updateRememberedValue(onToggle)
            }
            p2.endReplaceableGroup()
            // The changed value shifts the caller's flags left by six, keeps the 0x1C00 bits and
            // ORs in 0x8200; for example, flags 0x70 gives 0x1C00 | 0x8200 = 0x9E00.
            fragment.SearchButton(
                expanded = expanded,
                onToggle = onToggle as Function0<Unit>,
                holder = holder,
                focusCallback = focusCallback,
                composer = p2,
                changed = flags shl 6 and 0x1C00 or 0x8200
            )
        }
    }
}
