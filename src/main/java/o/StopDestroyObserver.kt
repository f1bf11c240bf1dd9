/*
 * On ON_STOP, deactivates the subscriber's component. On ON_DESTROY, drops its view and listener
 * references and then releases it. Other lifecycle events are ignored.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class StopDestroyObserver(
    private val subscriber: SubscriberSession
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            subscriber.component.setActive(false)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            subscriber.view = null
            subscriber.listener = null
            subscriber.release()
        }
    }
}
