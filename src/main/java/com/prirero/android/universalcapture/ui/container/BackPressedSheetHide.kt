/*
 * Steps the given sheet navigation state back through its static navigateBack. It suspends.
 */
package com.prirero.android.universalcapture.ui.container

import common.SheetNavigationState

internal suspend fun hideSheetContent(activity: SheetNavigationState) {
    SheetNavigationState.navigateBack(activity)
}
