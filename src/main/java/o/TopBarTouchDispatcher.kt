/*
 * Forwards each motion event to the embedded view, as a touch event for pointer actions and as a
 * generic motion event for anything else, and returns the view's handled result.
 */
package o

import android.view.MotionEvent

class TopBarTouchDispatcher(private val view: EmbeddedView) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean = dispatch(event)
    fun dispatch(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_POINTER_DOWN -> view.dispatchTouchEvent(event)
            else -> view.dispatchGenericMotionEvent(event)
        }
    }
}
