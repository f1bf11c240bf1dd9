/*
 * Suspend wrapper passing pager state and target index unchanged to
 * getSettingsActivity.native_onBookmarkMouseUpEvent.
 */
package com.prirero.android.attendancescanner.ui

import o.getSettingsActivity

internal suspend fun scrollPager(listPagerState: getSettingsActivity, index: Int) {
    getSettingsActivity.native_onBookmarkMouseUpEvent(listPagerState, index)
}
