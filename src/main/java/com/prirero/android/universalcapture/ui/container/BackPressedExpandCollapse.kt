package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue

import common.ScaffoldSheetState
import common.SheetAnimations

/**
 * Suspends until the collapse animation ends, so it must run inside a coroutine, as the back
 * handler does.
 */
internal suspend fun collapseBottomSheet(changed: ScaffoldSheetState) {
    SheetAnimations.animateTo(changed.bottomSheetState.draggableState, BottomSheetValue.Collapsed)
}
