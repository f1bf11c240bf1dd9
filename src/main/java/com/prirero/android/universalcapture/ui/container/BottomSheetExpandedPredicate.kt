package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue

import common.CaptureUiState
import common.SheetMode
import o.StateHolder

/**
 * Sheet state check. It reads the mode on each call, so a change of mode applies to the very next
 * move.
 */
internal class BottomSheetExpandedPredicate(
    private val stateHolder: StateHolder<CaptureUiState>,
) : Function1<BottomSheetValue, Boolean> {
    // A pinned sheet may not be collapsed; every other change is allowed
    override fun invoke(bottomSheetValue: BottomSheetValue): Boolean {
        return stateHolder.value().sheetMode !is SheetMode.Pinned ||
            bottomSheetValue != BottomSheetValue.Collapsed
    }
}
