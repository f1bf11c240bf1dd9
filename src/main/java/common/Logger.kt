package common

import android.util.Log

/** The app's log. */
object Logger {
    private const val TAG = "PrireRo"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun log(e: Throwable, message: String) {
        Log.w(TAG, message, e)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
