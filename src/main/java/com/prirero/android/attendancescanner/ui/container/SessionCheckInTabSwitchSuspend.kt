package com.prirero.android.attendancescanner.ui.container

import common.PagerState

/**
 * Suspends until the pager finishes animating to page index.
 */
internal class SessionCheckInTabSwitchSuspend(private val pagerState: PagerState, private val index: Int) {
    suspend operator fun invoke() {
        PagerState.animateScrollToPage(pagerState, index)
    }
}
