package com.prirero.android.appscripts

internal suspend fun AppScriptsExecutor.executeAppScriptFlow4(it: Map<String, Any?>, successCallback: (() -> Unit)?) {
            handleEvents(it)
            // runCatching swallows any callback exception, so it cannot fail the flow after events
            // are handled.
            runCatching { successCallback?.invoke() }
        }
