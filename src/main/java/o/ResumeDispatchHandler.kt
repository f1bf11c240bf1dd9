/*
 * Handles a Throwable? callback by detaching an AwaitStateObserver from its lifecycle. When the
 * dispatcher reports that a dispatch is needed, it posts a RemoveObserverTask; otherwise it
 * removes the observer directly.
 */
package o

import androidx.lifecycle.Lifecycle
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineDispatcher

internal class ResumeDispatchHandler(
    private val dispatcher: CoroutineDispatcher,
    private val lifecycle: Lifecycle,
    private val observer: AwaitStateObserver
) : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
        dispatchOrRemove(it)
    }

    // Removes the observer, on the dispatcher's thread when the dispatcher asks for it.
    fun dispatchOrRemove(cause: Throwable?) {
        // The cause is ignored; only the dispatcher's answer for an empty context picks the path.
        val dispatchNeeded = dispatcher.isDispatchNeeded(
            EmptyCoroutineContext
        )
        if (dispatchNeeded) {
            dispatcher.dispatch(
                EmptyCoroutineContext,
                RemoveObserverTask(lifecycle, observer)
            )
        } else {
            lifecycle.removeObserver(observer)
        }
    }
}
