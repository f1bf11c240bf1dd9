/*
 * Runs an app script and turns its first emitted value into a ScanResult for the caller's
 * callbacks. The flow runs on the executor's dispatcher and decrements the idling resource on each
 * value that reaches onEach. Upstream errors are logged and sent to onError. A value that fails
 * conversion gives onResult(null), and an empty flow gives onError with IOException. onFinished
 * runs last on every path.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import common.Logger
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class ScanScriptRunner(
    private val executor: AppScriptsExecutor,
) {
    suspend fun runScanScript(
        info: AppScriptInfo,
        onResult: (ScanResult?) -> Unit,
        onError: (Throwable) -> Unit,
        onFinished: suspend () -> Unit
    ) {
        try {
            // Set only in catch, so an empty result after an upstream error is not reported a
            // second time as "No result".
            var failed = false
            executor.executeAppScriptFlow<Any>(info)
                .onEach { executor.espressoIdlingResource.decrementIdling() }
                .flowOn(executor.dispatcher)
                .catch {
                    Logger.logError(it, "scanner_nav.scan result error")
                    failed = true
                    onError(it)
                }
                .firstOrNull()
                ?.let {
                    // A conversion failure is kept here rather than thrown to the outer catch.
                    val result = runCatching {
                        val mapper = ObjectMapperFactory.getObjectMapper()
                        mapper.convertValue(it, ScanResultType())
                    }
                    onResult(result.getOrNull())
                }
                ?: run { if (!failed) onError(IOException("No result")) }

        } catch (e: Exception) {
            onError(e)
        } finally {
            // Runs even when a callback throws.
            onFinished()
        }
    }
}
