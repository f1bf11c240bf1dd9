package o

import androidx.lifecycle.Lifecycle

/**
 * Runnable form of addObserver(observer), for posting through a dispatcher.
 */
internal class AddObserverTask(
    private val lifecycle: Lifecycle,
    private val observer: AwaitStateObserver
) : Runnable {

    override fun run() {
        lifecycle.addObserver(observer)
    }
}
