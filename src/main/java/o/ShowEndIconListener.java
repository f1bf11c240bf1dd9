/*
 * Makes the end icon visible as soon as the show animation starts, so the scale and fade-in run on
 * a visible view.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowEndIconListener extends AnimatorListenerAdapter {
    private ClearTextEndIconDelegate delegate;

    ShowEndIconListener(ClearTextEndIconDelegate arg1) {
        super();
        this.delegate = arg1;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.delegate.textInputLayout.setEndIconVisible(true);
    }
}
