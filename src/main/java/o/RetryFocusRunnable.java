package o;

/**
 * Takes the focus marker off the screen once its autofocus result has shown: FocusMarkerView posts it after the
 * result, FocusAnimationListener after the marker's animation when the result came during it.
 */
final class RetryFocusRunnable implements Runnable {
    private final FocusMarkerView owner;

    RetryFocusRunnable(FocusMarkerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.parentView != null) {
            owner.parentView.removeView(owner);
        }
    }
}
