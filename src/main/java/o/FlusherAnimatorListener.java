/*
 * Forwards each frame's animated value to Flusher.onAnimationProgress; the cast requires an
 * animator producing Float values.
 */
package o;

import android.animation.ValueAnimator;

public final class FlusherAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Flusher flusher;

    public FlusherAnimatorListener(Flusher flusher) {
        this.flusher = flusher;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.flusher.onAnimationProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
