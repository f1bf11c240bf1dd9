package o

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, but not again within [intervalMillis] of the last run (a double tap sends once). */
fun View.throttleClicks(intervalMillis: Long = 500L, action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= intervalMillis) {
            last = now
            action()
        }
    }
}
