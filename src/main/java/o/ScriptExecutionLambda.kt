package o

import com.prirero.android.appscripts.AppScriptsExecutor

/** Passes the Espresso idling resource of the [executor] to [awaitIdle]. */
class ScriptExecutionLambda(private val executor: AppScriptsExecutor) {
    suspend fun run() {
        // Returns only after awaitIdle returns for this executor's Espresso idling resource.
        awaitIdle(executor.espressoIdlingResource)
    }
}
