/*
 * Supplies the activity's current state as an Int, read afresh on each call; the cast throws
 * otherwise.
 */
package com.prirero.android.universalcapture.ui.container

import common.ActivityHolder

internal class ActivityIntProvider(private val activity: ActivityHolder) : () -> Int {
    override fun invoke(): Int = activity.stateHolder.current() as Int
}
