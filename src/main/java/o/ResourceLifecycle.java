/*
 * Lifecycle callbacks for a resource: start, stop and release notification.
 */
package o;

public interface ResourceLifecycle {
    void onRelease();

    void start();

    void stop();
}
