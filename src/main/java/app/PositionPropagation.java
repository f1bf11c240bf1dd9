/*
 * Computes the start delay for a view in a scene transition. The delay is proportional to the
 * distance between the view's recorded center and one edge of the scene root, chosen by the
 * gravity in mode. The distance becomes a fraction of the root's width or height, which scales the
 * transition duration divided by propagationSpeed. Appearing views get a positive delay and all
 * others a negative one.
 */
package app;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public final class PositionPropagation extends PropagationBase {

    /**
     * The delay is divided by this value, so doubling it halves every delay.
     */
    private float propagationSpeed = 3.0f;
    /**
     * Gravity constant that picks the edge; 80 is Gravity.BOTTOM.
     */
    int mode = 80;

    @Override
    public final long getStartDelay(ViewGroup sceneRoot, SceneTransition transitionValuesHolder,
            TransitionValues startValues, TransitionValues endValues) {
        // With no values on either side there is nothing to place, so there is no delay.
        if (startValues == null && endValues == null) {
            return 0;
        }
        SceneTransition.EpicenterCallback epicenter = transitionValuesHolder.epicenter;
        // A missing epicenter callback or rect falls back to the scene root's center.
        Rect epicenterRect = (epicenter == null ? null : epicenter.getEpicenter());

        // Stays -1 unless the view is appearing, which makes the returned delay negative.
        int directionMultiplier = -1;
        // Remains -1 when no center was recorded for the view.
        int epicenterX = -1;
        int epicenterY = -1;

        // Check if the view is appearing or disappearing
        if (endValues != null) {
            // A null startValues or a missing visibility entry counts as not visible, so the view
            // is treated as appearing and endValues is used.
            Integer visibility = startValues == null ? null
                    : (Integer) startValues.values.get("android:visibilityPropagation:visibility");
            if (visibility == null || visibility != View.VISIBLE) {
                startValues = endValues;
                directionMultiplier = 1;
            }
        }

        if (startValues != null) {
            int[] pos = (int[]) startValues.values.get("android:visibilityPropagation:center");
            if (pos != null) {
                epicenterX = pos[0];
            }
        }

        if (startValues != null) {
            int[] pos = (int[]) startValues.values.get("android:visibilityPropagation:center");
            if (pos != null) {
                epicenterY = pos[1];
            }
        }

        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        // Root bounds on screen, shifted by the root's current translation.
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();

        int centerX = 0;
        int centerY = 0;

        if (epicenterRect != null) {
            centerX = epicenterRect.centerX();
            centerY = epicenterRect.centerY();
        } else {
            centerX = (left + right) / 2;
            centerY = (top + bottom) / 2;
        }

        float fraction;
        int distance = 0;
        int gravity = mode;
        // START and END resolve to LEFT or RIGHT by layout direction: START becomes LEFT in
        // left-to-right layouts and RIGHT in right-to-left ones, and END the reverse.
        gravity = gravity != 8388611 ? gravity != 8388613 ? gravity :
                ViewUtils.getLayoutDirection(sceneRoot) != View.LAYOUT_DIRECTION_RTL ? Gravity.RIGHT : Gravity.LEFT :
                ViewUtils.getLayoutDirection(sceneRoot) == View.LAYOUT_DIRECTION_RTL ? Gravity.RIGHT : Gravity.LEFT;
        // Any other gravity value leaves distance at 0, which yields a delay of 0.
        switch (gravity) {
            case Gravity.LEFT:
                // E.g. a root with left 0 and width 1000 and a view centered at x 200 on the
                // epicenter's row give distance 1000 - 200 + 0 = 800.
                distance = right - epicenterX + Math.abs(centerY - epicenterY);
                break;
            case Gravity.RIGHT:
                distance = epicenterX - left + Math.abs(centerY - epicenterY);
                break;
            case Gravity.TOP:
                distance = bottom - epicenterY + Math.abs(centerX - epicenterX);
                break;
            case Gravity.BOTTOM:
                distance = epicenterY - top + Math.abs(centerX - epicenterX);
                break;
        }

        int mode = this.mode;
        // Horizontal modes divide by the root's width and all others by its height, e.g. 800 /
        // 1000 gives 0.8.
        fraction = (float) distance / (mode == Gravity.START || mode == Gravity.END
                || mode == Gravity.LEFT || mode == Gravity.RIGHT ? sceneRoot.getWidth() : sceneRoot.getHeight());

        long duration = transitionValuesHolder.duration;
        // A negative duration falls back to 300.
        if (duration < 0) {
            duration = 300;
        }

        // E.g. duration 300, multiplier 1, speed 3 and fraction 0.8 give 300 / 3 × 0.8 = 80
        // milliseconds.
        return Math.round(duration * directionMultiplier / propagationSpeed * fraction);
    }
}
