package com.prirero.android.universalcapture.ui.container

import common.ScaffoldSheetState

/**
 * Suspends until the collapse animation ends, so it must run inside a coroutine, as the back
 * handler does.
 */
internal suspend fun collapseBottomSheet(changed: ScaffoldSheetState) {
    changed.bottomSheetState.collapse()
}
