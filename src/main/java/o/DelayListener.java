/*
 * Single-method callback that receives a long time value through onDelay.
 */
package o;

public interface DelayListener {

    void onDelay(final long time);
}
