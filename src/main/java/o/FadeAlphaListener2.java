/*
 * Behaves the same as FadeAlphaListener1: each Float frame from the animator becomes the alpha of
 * the controller's top view, middle group and bottom group, and null ones are skipped. A fade-out
 * would animate from 1f down to 0f.
 */
package o;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class FadeAlphaListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final FadeController controller;

    public FadeAlphaListener2(FadeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float; an int animator makes this cast throw.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Rereading the controller's fields on every update picks up views that were attached or
        // removed mid-animation.
        View topView = this.controller.topView;
        if (topView != null) {
            topView.setAlpha(floatValue);
        }
        ViewGroup middleGroup = this.controller.middleGroup;
        if (middleGroup != null) {
            middleGroup.setAlpha(floatValue);
        }
        ViewGroup bottomGroup = this.controller.bottomGroup;
        if (bottomGroup != null) {
            bottomGroup.setAlpha(floatValue);
        }
    }
}
