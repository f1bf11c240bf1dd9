/*
 * Runnable that, when run, shows the controller's popup view and animates it from a collapsed,
 * transparent, lowered state to its resting state over 250 ms.
 */
package o;

import android.view.View;

public final class ShowPopupRunnable implements java.lang.Runnable {
    private PopupController controller;

    // Scales and fades the popup in, sliding it up from below its parent.
    @Override
    public final void run() {
        PopupController controller = this.controller;
        // 0 is View.VISIBLE.
        controller.popupView.setVisibility(0);
        controller.popupView.setScaleY(0.0f);
        controller.popupView.setScaleX(0.5f);
        controller.popupView.setAlpha(0.0f);
        // Offsets the popup by the full parent height below its resting position, so it slides up
        // into place.
        controller.popupView.setTranslationY(controller.parentView.getHeight());
        // Setting the pivot to the bottom-right corner makes the scale grow upward and leftward
        // from there.
        controller.popupView.setPivotY(controller.popupView.getHeight());
        controller.popupView.setPivotX(controller.popupView.getWidth());
        controller.popupView.animate().setDuration(250L).scaleY(1.0f).scaleX(1.0f).alpha(1.0f).translationY(0.0f).withStartAction(null).withEndAction(null);
    }

    public ShowPopupRunnable(PopupController controller) {
        this.controller = controller;
    }
}
