/*
 * Hides the end icon only once the fade-out finishes, so the icon stays visible while it fades.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideEndIconListener extends AnimatorListenerAdapter {
    private ClearTextEndIconDelegate delegate;

    HideEndIconListener(ClearTextEndIconDelegate arg1) {
        super();
        this.delegate = arg1;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.delegate.textInputLayout.setEndIconVisible(false);
    }
}
