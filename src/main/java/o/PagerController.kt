/*
 * Holds pager settings and a coroutine scope whose launched jobs fail quietly.
 */
package o

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class PagerController constructor(
    val pagerSettings: PagerSettings = PagerSettings(),
    context: CoroutineContext = EmptyCoroutineContext
) : PagerScrollable {

    /**
     * Combines the shared handler, the given context and a SupervisorJob under the context's Job,
     * if any, so one failing child leaves its siblings running; the handler is read here, so
     * replacing it later affects only new controllers.
     */
    var scope = CoroutineScope(
        exceptionHandler + context + SupervisorJob(context[Job.Key])
    )

    companion object {
        init {
            PagerDefaults()
        }

        // Shared handler that swallows failures of jobs launched in the scope
        var exceptionHandler: CoroutineExceptionHandler =
            object : CoroutineExceptionHandler,
                AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
                override fun handleException(context: CoroutineContext, e: Throwable) {}
            }
    }
}
