/*
 * Collapses the given scaffold's bottom sheet. It suspends, so callers must run it in a coroutine.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetScaffoldState

internal suspend fun collapseBottomSheet(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.collapse()
}
