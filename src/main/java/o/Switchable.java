/*
 * Contract for something that can be applied and asked whether it is enabled, with a listener for
 * boolean changes.
 */
package o;

public interface Switchable {
    void apply();

    boolean isEnabled();

    interface Listener {
        void onChanged(boolean value);
    }
}
