/*
 * Waits on a lifecycle for the event that raises it to a target state, then resumes a suspended
 * coroutine with the block's result. If the lifecycle is destroyed first, it resumes the coroutine
 * with an exception instead.
 */
package o

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class AwaitStateObserver(
    private val state: Lifecycle.State,
    private val lifecycle: Lifecycle,
    private val continuation: CancellableContinuation<Any?>,
    private val block: () -> Any?
) : LifecycleEventObserver {

    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        // upTo(STARTED) is ON_START. Removing the observer before resuming keeps a later event
        // from resuming the coroutine a second time.
        if (event == Lifecycle.Event.upTo(state)) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(kotlin.runCatching(block))
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            continuation.resumeWithException(LifecycleDestroyedException())
        }
    }
}
