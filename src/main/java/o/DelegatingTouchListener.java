/*
 * Passes every touch event to TouchHandlers.handleTouch, ignoring the view, and returns its
 * result.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class DelegatingTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TouchHandlers.handleTouch(motionEvent);
    }
}
