/*
 * Removes a LiveData observer when disposed by launching the removal on the main dispatcher, and a
 * removed flag makes later dispose calls do nothing.
 */
package common

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

class ObserverDisposable : DisposableHandle {
    private var removed = false
    private lateinit var liveData: LiveData<*>
    private lateinit var observerHolder: ObserverHolder<*>
    override fun dispose() {
        // Main.immediate runs the removal at once when already on the main thread and posts it
        // otherwise.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            removeObserverOnce(this@ObserverDisposable)
        }
    }

    companion object {
        @JvmStatic
        fun removeObserverOnce(disposable: ObserverDisposable) {
            // The flag is set only after removeObserver returns, so repeated calls remove the
            // observer a single time.
            if (!disposable.removed) {
                disposable.observerHolder.removeObserver(disposable.liveData)
                disposable.removed = true
            }
        }
    }
}
