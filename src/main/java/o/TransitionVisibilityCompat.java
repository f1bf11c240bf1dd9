/*
 * Sets a view's transition visibility: on API 28 it defers to the superclass, and elsewhere it
 * calls View.setTransitionVisibility directly.
 */
package o;

import android.os.Build;
import android.view.View;

class TransitionVisibilityCompat extends ViewUtilsBase {
    /**
     * Static, so one missing-method failure turns the direct call off for every instance.
     */
    private static boolean transitionVisibilityAvailable = true;

    TransitionVisibilityCompat() {
    }

    @Override // o.ViewUtilsBase
    public void setViewTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setViewTransitionVisibility(view, visibility);
        } else if (transitionVisibilityAvailable) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (java.lang.NoSuchMethodError e) {
                // After this, later calls on versions other than 28 do nothing.
                transitionVisibilityAvailable = false;
            }
        }
    }
}
