/*
 * Applies the show animator's current value to both the X and Y scale of the end icon, so it grows
 * evenly from 0.8 to 1.0.
 */
package o;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ClearTextEndIconDelegate delegate;

    ScaleUpdateListener(ClearTextEndIconDelegate arg1) {
        super();
        this.delegate = arg1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.delegate.endIconView.setScaleX(value);
        this.delegate.endIconView.setScaleY(value);
    }
}
