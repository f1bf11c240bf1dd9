package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import common.ServiceLocator
import common.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers

/**
 * Accept steps data through appscript
 */
class StepsFunction(private val scope: CoroutineScope = ServiceLocator.scope, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
    }

    /**
     * Reports a single window through appscriptArgs, keyed "steps", "from" and "to". The batch
     * path uses appscriptList instead.
     */
    private fun reportSteps(numOfSteps: Int, startTime: Long, endTime: Long, appScriptPath: String) {
        val parameters = mapOf(STEPS_PARAM to numOfSteps, FROM_PARAM to startTime, TO_PARAM to endTime)
        val appscriptInfo = AppScriptInfo(appscriptPath = appScriptPath, appscriptArgs = parameters)
        ServiceLocator.appScriptsExecutor.executeAppScript(appscriptInfo)
    }

    /**
     * Report several sets of 'steps' values to an appscript
     *
     * @param appScriptPath the name of the callback appscript
     * @param results a list of results
     */
    private fun reportStepsBatch(appScriptPath: String, results: List<Map<String, Any>>) {
        val appscriptInfo = AppScriptInfo(appscriptPath = appScriptPath, appscriptList = results)
        // A failed appscript run is only logged. The caller is not told.
        ServiceLocator.appScriptsExecutor.executeAppScript(appscriptInfo,
                errorCallback = {
                    Logger.logError(it)
                })
    }

    private suspend fun collectAndReportBatch(list: List<Map<String, Any>>) {
        // grab all of the values from the json array
        val asyncStepsSteps: MutableList<Deferred<Map<String, Any>>> = mutableListOf()
        list.forEach {
            val stepsFrom = it["from"] as? Int
            val stepsTo = it["to"] as? Int

        }
        // wait for each result
        val results: MutableList<Map<String, Any>> = mutableListOf()
        asyncStepsSteps.forEach {
            try {
                // Failed results are logged and dropped, so results can be shorter than the input
                // list.
                results.add(it.await())
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
        // for now just assume appscript is the same for all
        val appScriptPath = list.first()["callback"] as? String ?: ""
        reportStepsBatch(appScriptPath, results)
    }

    companion object {
        const val CALLBACK_PARAM = "callback"
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val LIST_PARAM = "list"
        const val STEPS_PARAM = "steps"
    }
}
