/*
 * Scroll callback that moves the target to x with the second coordinate fixed at zero.
 */
package app;

public class ScrollListener {
    public void onScroll(float x, float center, float fraction, ScrollTarget target) {
        target.moveTo(x, 0.0f);
    }
}
