package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import common.Composer
import common.LazyItemScope
import common.PagerState
import common.State

internal class SessionCheckInTabsContent(
    private val tabs: List<SessionScannerTab>,
    private val isInDarkMode: Boolean,
    private val pagerState: PagerState,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val screenState: State<SessionCheckInUiState>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Draws pager page number page from tabs[page]; a page outside tabs throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(itemScope: LazyItemScope, page: Int, composer: Composer, changed: Int) {
        // Skip when the page index is unchanged and the composer may skip.
        if (((if ((changed and 112) == 0) changed or (if (composer.changed(page)) 32 else 16) else changed) and 721) == 144
            && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Every page gets the same screen state and callbacks; only the tab differs.
        ComposableForTab(tabs[page], screenState.value, isInDarkMode, pagerState, onPaxClicked,
            onQRCodeScanned, onSearchTextChanged, composer, 64)
    }
}
