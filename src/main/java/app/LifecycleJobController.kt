/*
 * Connects a Job and a DispatchProcessor to a Lifecycle. When the lifecycle reaches DESTROYED, it
 * cancels the job, stops observing and finishes the queue. If the lifecycle is already destroyed
 * at construction, it does all of this straight away.
 */
package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Job

class LifecycleJobController(
    val lifecycle: Lifecycle,
    val targetState: Lifecycle.State,
    val dispatchQueue: DispatchProcessor,
    parentJob: Job,
) {
    /**
     * Fires on every lifecycle event but acts only once the state is DESTROYED.
     */
    val observer: LifecycleEventObserver =
        LifecycleEventObserver { source, _ ->
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                parentJob.cancel()
                lifecycle.removeObserver(observer)
                // Sets the flag first, so it is already true when finish() runs.
                dispatchQueue.finished = true
                dispatchQueue.finish()
            }
        }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            // Already destroyed: release the observer and finish the queue instead of observing
            lifecycle.removeObserver(observer)
            dispatchQueue.finished = true
            dispatchQueue.finish()
        } else {
            lifecycle.addObserver(observer)
        }
    }
}
