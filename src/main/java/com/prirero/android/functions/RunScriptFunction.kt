/*
 * Runs an app script: reads "path" (empty if missing) and "params" (empty map if unconvertible),
 * passes both to the scripts executor, and logs any exception instead of throwing.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment

import com.prirero.android.helpers.CouchTyper

import shared.AppLogger
import shared.ServiceLocator

class RunScriptFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        val params = parameters
        val path = params["path"]?.toString() ?: ""
        val scriptParams = CouchTyper.toMap(params["params"], CouchTyper.FAIL.LOG)
        try {
            ServiceLocator.appScriptsExecutor.executeAppScript(path, scriptParams ?: emptyMap())
        } catch (error: Exception) {
            AppLogger.logException(error)
        }
    }
}
