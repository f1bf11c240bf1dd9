package util

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(private val minInterval: Long, private val action: () -> Unit) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        // Ignore clicks that come within minInterval of the last handled one
        if (SystemClock.elapsedRealtime() - lastClickTime < minInterval) return
        action()
        // Stamped after action returns, so the interval counts from when the action finished.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
