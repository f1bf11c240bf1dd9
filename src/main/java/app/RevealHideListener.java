/*
 * Listens to a closing reveal animator and makes the view invisible when it ends, so the view
 * stays hidden but keeps its layout space.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view (INVISIBLE) once its closing reveal ends.
 */
final class RevealHideListener extends AnimatorListenerAdapter {
    private final View view;

    RevealHideListener(ScanNavPresenter presenter, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.INVISIBLE);
    }
}
