/*
 * Posts a Runnable either immediately or after a delay given first.
 */
package o;

public interface DelayedRunner {
    void post(Runnable runnable);

    void postDelayed(long delay, Runnable runnable);
}
