/*
 * A ValueAnimator update listener that applies each animated float as the alpha of the
 * controller's top view, middle group and bottom group, skipping any that are null. The animator
 * must produce Float values, for example 0f to 1f for a fade-in.
 */
package o;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class FadeAlphaListener1 implements ValueAnimator.AnimatorUpdateListener {
    public final FadeController controller;

    public FadeAlphaListener1(FadeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Throws ClassCastException if the animator was built with non-float values, such as from
        // ofInt.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The controller's fields are read again on every frame, so views set or cleared on the
        // controller during the animation take effect on the next update.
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
