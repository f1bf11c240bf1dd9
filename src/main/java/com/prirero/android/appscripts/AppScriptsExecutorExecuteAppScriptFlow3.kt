package com.prirero.android.appscripts

import common.logThrowable
import common.release
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AppScriptsExecutor.executeAppScriptFlow3(collector: FlowCollector<Map<String, Any?>>, ex: Throwable, errorCallback: ((Throwable) -> Unit)?) {
        ex.logThrowable()
        errorCallback?.invoke(ex)
        // Release on the error path as well, so the idling resource is not left busy.
        espressoIdlingResource.release()
    }
