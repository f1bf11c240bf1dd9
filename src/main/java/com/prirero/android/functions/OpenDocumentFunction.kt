/*
 * Runs the app script named "openDocument" with this function's parameters, or with an empty map
 * when there are none. Any exception is logged rather than thrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import common.AppContainer
import common.AppLog

class OpenDocumentFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        try {
            val appScriptsExecutor = AppContainer.appScriptsExecutor
            val params = getParameters() ?: mapOf()
            appScriptsExecutor.executeAppScript(params = params, jsSourceName = "openDocument")
        } catch (e: Exception) {
            AppLog.exception(e)
        }
    }
}
