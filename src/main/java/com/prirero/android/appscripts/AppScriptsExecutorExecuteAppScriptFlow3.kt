package com.prirero.android.appscripts

import common.Logger
import common.release
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AppScriptsExecutor.executeAppScriptFlow3(collector: FlowCollector<Map<String, Any?>>, ex: Throwable, errorCallback: ((Throwable) -> Unit)?) {
        Logger.logThrowable(ex)
        errorCallback?.invoke(ex)
        // Release on the error path as well, so the idling resource is not left busy.
        espressoIdlingResource.release()
    }
