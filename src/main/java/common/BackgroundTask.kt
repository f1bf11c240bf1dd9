package common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Work that runs off the main thread: [onPreExecute] on the caller's thread, [doInBackground] on a
 * background thread, then [onSuccess] or [onError] (what it threw) on the main thread.
 */
abstract class BackgroundTask {
    open fun onPreExecute() {}

    @Throws(Exception::class)
    abstract fun doInBackground()

    open fun onSuccess() {}

    open fun onError(t: Throwable) {}

    fun execute() {
        onPreExecute()
        executor.execute {
            val error = try {
                doInBackground()
                null
            } catch (t: Throwable) {
                t
            }
            main.post { if (error == null) onSuccess() else onError(error) }
        }
    }

    private companion object {
        val executor = Executors.newCachedThreadPool()
        val main = Handler(Looper.getMainLooper())
    }
}
