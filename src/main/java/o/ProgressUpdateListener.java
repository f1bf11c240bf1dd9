/*
 * Copies each animation frame's value into the host's progress field and redraws the host's
 * bounds.
 */
package o;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final EffectHost host;
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final EffectHost host = this.host;
        // The animated value must be a Float, as a float animator produces; any other boxed type
        // fails the cast.
        host.progress = (float)valueAnimator.getAnimatedValue();
        host.invalidate(host.bounds);
    }
    
    public ProgressUpdateListener(final EffectHost host) {
        this.host = host;
    }
}
