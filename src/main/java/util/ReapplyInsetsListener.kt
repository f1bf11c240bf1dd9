/*
 * Requests window insets on a view's first attach to a window, then unregisters itself.
 */
package util

import android.view.View

class ReapplyInsetsListener : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
    }

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

}
