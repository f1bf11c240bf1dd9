/*
 * Callback contract with one method that receives a ReleaseEvent.
 */
package app;

public interface ReleaseListener {

    void onReleased(ReleaseEvent event);
}
