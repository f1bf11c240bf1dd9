/*
 * Keeps a FocusMarkerView's animating flag true while its frame animation runs. When the animation
 * ends and a focus result arrived meanwhile, it posts a RetryFocusRunnable 100 ms later and clears
 * the pending flag.
 */
package o;

import android.view.animation.Animation;

final class FocusAnimationListener implements Animation.AnimationListener {
    private FocusMarkerView owner;

    FocusAnimationListener(FocusMarkerView focusMarkerView) {
        this.owner = focusMarkerView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.animating = false;

        if (owner.resultPending) {
            owner.postDelayed(new RetryFocusRunnable(owner), 100L);
            owner.resultPending = false;
        }
    }
}
