package com.prirero.android.appscripts

import common.release

internal suspend fun AppScriptsExecutor.executeAppScriptFlow7(it: Any?) {
        // Releases the idling resource for any value passed, including null.
        espressoIdlingResource.release()
    }
