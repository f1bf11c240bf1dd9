/*
 * Calls waitUntilIdle on the executor's espressoIdlingResource when invoked; the input argument is
 * never used.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

internal class AppScriptExecutionLambda(private val executor: AppScriptsExecutor) {
    suspend operator fun invoke(input: Any?) {
        executor.espressoIdlingResource.waitUntilIdle()
    }
}
