/*
 * Wraps a suspend call that animates the given pager to a fixed page index.
 */
package com.prirero.android.attendancescanner.ui.container

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal class SessionCheckInTabSwitchSuspend(private val pagerState: PagerState, private val index: Int) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(index)
    }
}
