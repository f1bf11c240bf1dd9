/*
 * Animates a TextView's scale between two captured states: both capture hooks store scaleX under
 * one key, and createAnimator returns a float animator from the start scale to the end scale that
 * applies each value to the end view.
 */
package app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public final class TextScaleTransition extends BaseTransition
{
    private static void captureValues(final CapturedValues capturedValues) {
        if (capturedValues.view instanceof TextView) {
            final TextView textView = (TextView)capturedValues.view;
            // Only scaleX is recorded; the animation later sets both axes from it.
            capturedValues.values.put("android:textscale:scale", textView.getScaleX());
        }
    }
    
    @Override
    public final Animator createAnimator(final ViewGroup viewGroup, final CapturedValues start, final CapturedValues end) {
        // Both states must exist and both views must be TextViews, else no animation runs.
        if (start == null || end == null) {
            return null;
        }
        if (!(start.view instanceof TextView) || !(end.view instanceof TextView)) {
            return null;
        }
        final TextView endView = (TextView)end.view;
        final Map<String, Object> startValues = start.values;
        final Map<String, Object> endValues = end.values;
        final float n = 1.0f;
        float floatValue;
        // A missing entry counts as 1.0, so an unrecorded state animates from or to normal size.
        if (startValues.get("android:textscale:scale") != null) {
            floatValue = (float)startValues.get("android:textscale:scale");
        }
        else {
            floatValue = 1.0f;
        }
        float floatValue2 = n;
        if (endValues.get("android:textscale:scale") != null) {
            floatValue2 = (float)endValues.get("android:textscale:scale");
        }
        // Equal scales give null, so no animator runs; start 1.0 and end 1.5 instead animate from
        // 1.0 to 1.5.
        if (floatValue == floatValue2) {
            return null;
        }
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(floatValue, floatValue2);
        ofFloat.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final float floatValue = (float)valueAnimator.getAnimatedValue();
                // Only the end view changes, with X and Y set to the same value.
                endView.setScaleX(floatValue);
                endView.setScaleY(floatValue);
            }
        });
        return ofFloat;
    }
    
    @Override
    public final void captureEndValues(final CapturedValues capturedValues) {
        captureValues(capturedValues);
    }
    
    @Override
    public final void captureStartValues(final CapturedValues capturedValues) {
        captureValues(capturedValues);
    }
}
