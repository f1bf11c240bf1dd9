/*
 * Ignores the value it receives and calls decrementIdling on the executor's
 * espressoIdlingResource.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

class ExecuteAppScriptCoroutine(
    private val executor: AppScriptsExecutor,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        executor.espressoIdlingResource.decrementIdling()
    }
}
