/*
 * Builds a flow around ActivityIntProvider for the activity and collects it with
 * ViewModelHashLogger, which receives the fragment.
 */
package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.flow.flow
import common.ActivityHolder
import o.CountFlowBuilder

internal suspend fun activityFlowEffect(
    activity: ActivityHolder,
    fragment: UniversalCaptureFragment,
) {
    flow(CountFlowBuilder(ActivityIntProvider(activity)))
        .collect(ViewModelHashLogger(fragment))
}
