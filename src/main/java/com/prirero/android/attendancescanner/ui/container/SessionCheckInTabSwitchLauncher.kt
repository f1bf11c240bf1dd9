/*
 * Adapts a suspend pager scroll into a plain () -> Unit click handler by launching it in the
 * caller's coroutine scope.
 */
package com.prirero.android.attendancescanner.ui.container

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class SessionCheckInTabSwitchLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // animateScrollToPage suspends, while the click callback cannot, so the scroll runs in a
        // new coroutine.
        scope.launch {
            SessionCheckInTabSwitchSuspend(pagerState, index)()
        }
    }
}
