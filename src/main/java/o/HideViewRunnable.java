/*
 * Runnable that, when run, hides the controller's overlay view so it also takes no layout space.
 */
package o;

public final class HideViewRunnable implements java.lang.Runnable {
    private OverlayController controller;

    public HideViewRunnable(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // 8 is View.GONE
        this.controller.overlayView.setVisibility(8);
    }
}
