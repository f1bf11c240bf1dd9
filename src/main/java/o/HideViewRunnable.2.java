/*
 * Runnable that makes the subscriber's view invisible when run, keeping its layout space.
 */
package o;

public final class HideViewRunnable implements java.lang.Runnable {
    private BlockingSubscriber subscriber;

    public HideViewRunnable(BlockingSubscriber navigationItemView) {
        this.subscriber = navigationItemView;
    }

    @Override
    public final void run() {
        // View.INVISIBLE
        this.subscriber.view.setVisibility(4);
    }
}
