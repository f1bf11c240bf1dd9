/*
 * Hides the container's target view each time it runs, which also removes the view from layout.
 */
package app;

public final class HideViewRunnable implements Runnable {
    private ViewContainer container;

    @Override
    public final void run() {
        // 8 is View.GONE
        this.container.targetView.setVisibility(8);
    }

    public HideViewRunnable(ViewContainer container) {
        this.container = container;
    }
}
