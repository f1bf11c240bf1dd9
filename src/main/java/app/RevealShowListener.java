/*
 * Listens to a reveal animator and makes the target view visible the moment the animation starts,
 * so the circular clip grows over a shown view; end, repeat and cancel do nothing.
 */
package app;

import android.animation.Animator;
import android.view.View;

final class RevealShowListener implements Animator.AnimatorListener {
    private View view;
    private ScanNavPresenter presenter;

    RevealShowListener(ScanNavPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The preview is added INVISIBLE before the reveal, and the reveal only clips a visible
        // view, so it has to be shown here at the start.
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
