/*
 * Listens for configuration, memory and connectivity callbacks for an image loader that it holds
 * only weakly. Memory trims go to the loader's memory cache, and connectivity changes update
 * isConnected. When any callback finds the loader collected, it unregisters from the context and
 * shuts down the connectivity callbacks.
 */
package o

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class MemoryTrimmer(content: ImageLoaderImpl, val context: Context, flag: Boolean) : ComponentCallbacks2, ConnectivityCallbacks.Listener {
    var contentRef: WeakReference<ImageLoaderImpl>
    private val callbacks: ConnectivityCallbacks
    @Volatile
    var isConnected: Boolean
    private val unregistered: AtomicBoolean

    init {
        this.contentRef = WeakReference<ImageLoaderImpl>(content)
        // When flag is false a no-op source is used, and isConnected starts from whatever that
        // source reports.
        this.callbacks = if (flag) NetworkObserverFactory.create(context, this, content.logger) else NoOpConnectivityCallbacks()
        this.isConnected = callbacks.isConnected
        this.unregistered = AtomicBoolean(false)
    }

    companion object

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (contentRef.get() == null) {
            unregister()
        }
    }

    override fun onTrimMemory(level: Int) {
        val content = contentRef.get()
        if (content != null) {
            val logger = content.logger
            content.memoryCache?.value?.trimMemory(level)
        } else {
            unregister()
        }
    }

    override fun onLowMemory() {
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, so low memory counts as the strongest
        // trim.
        this.onTrimMemory(80)
    }

    override fun onConnectivityChanged(isOnline: Boolean) {
        val content = contentRef.get()
        if (content != null) {
            val logger = content.logger
            isConnected = isOnline
        } else {
            unregister()
        }
    }

    // Runs only once, even when called from several callbacks
    private fun unregister() {
        // getAndSet lets only the first caller see false and go on, while every later or
        // concurrent caller sees true and returns.
        if (unregistered.getAndSet(true)) {
            return
        }
        context.unregisterComponentCallbacks(this)
        callbacks.shutdown()
    }
}
