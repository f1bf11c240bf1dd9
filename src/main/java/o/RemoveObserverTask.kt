package o

import androidx.lifecycle.Lifecycle

/**
 * Runnable form of removeObserver(observer), so a dispatcher can run it later.
 */
internal class RemoveObserverTask(private val lifecycle: Lifecycle, private val observer: AwaitStateObserver) : Runnable {
    override fun run() {
        lifecycle.removeObserver(observer)
    }
}
