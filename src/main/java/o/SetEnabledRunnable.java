/*
 * Defers an enable or disable. When run, it looks up the enabled state for the captured entry's
 * key at that moment and applies the stored flag.
 */
package o;

public final class SetEnabledRunnable implements Runnable {
    public final boolean enabled;
    public final StateController.Entry target;

    public SetEnabledRunnable(StateController.Entry target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StateController.Entry target = this.target;
        boolean enabled = this.enabled;
        EnabledStates.forKey(target.key).setEnabled(enabled);
    }
}
