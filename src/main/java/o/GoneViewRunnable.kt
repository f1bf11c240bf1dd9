/*
 * Runs makeGone on the ViewRef's view, cast to View.
 */
package o

import android.view.View

class GoneViewRunnable(private val holder: ViewRef) : Runnable {

    override fun run() {
        makeGone(holder.view as View)
    }
}
