package com.prirero.android.appreload

import android.content.IntentFilter
import com.prirero.android.utils.ReloadTriggers

/**
 * Matches the broadcasts named by the reload triggers: each doc id, fp type and timer or in-app
 * notice is an action.
 */
class AppReloadFilter(triggers: ReloadTriggers?) : IntentFilter() {
    init {
        triggers?.let {
            (it.docIds + it.fpTypes + it.timersAndInAppNotices).distinct().forEach { action -> addAction(action) }
        }
    }
}
