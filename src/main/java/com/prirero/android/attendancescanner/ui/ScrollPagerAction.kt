/*
 * No-argument action that scrolls a pager to a fixed index by launching scrollPager in the given
 * scope and returning before the scroll finishes.
 */
package com.prirero.android.attendancescanner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.getSettingsActivity

class ScrollPagerAction(
    private val scope: CoroutineScope,
    private val listPagerState: getSettingsActivity,
    private val index: Int
) : () -> Unit {

    override operator fun invoke() {
        scope.launch { scrollPager(listPagerState, index) }
    }
}
