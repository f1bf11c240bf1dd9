package com.prirero.android.attendancescanner.ui.container

import common.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionCheckInTabSwitchLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // A click callback cannot suspend, so the scroll runs in scope and invoke returns at once.
        scope.launch {
            SessionCheckInTabSwitchSuspend(pagerState, index)()
        }
    }
}
