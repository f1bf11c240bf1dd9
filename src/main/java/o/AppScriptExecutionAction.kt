/*
 * Suspends until IdleWaiter finishes waiting on the executor's espresso idling resource.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class AppScriptExecutionAction(private val executor: AppScriptsExecutor) {
    suspend operator fun invoke() {
        IdleWaiter.waitFor(executor.espressoIdlingResource)
    }
}
