package o;

/**
 * A flag that can be set and cleared from several threads; setting it wakes all threads
 * waiting on this object.
 */
public final class Signal {
    private final SignalPolicy policy;
    public boolean signaled;

    public Signal() {
        this(SignalPolicy.DEFAULT);
    }

    public Signal(SignalPolicy policy) {
        this.policy = policy;
    }

    /**
     * Returns the value held before clearing.
     */
    public boolean reset() {
        synchronized (this) {
            boolean reset = this.signaled;
            this.signaled = false;
            return reset;
        }
    }

    /**
     * Returns true and wakes waiters only when the flag changes from clear to set. Signalling a
     * flag that is already set does nothing.
     */
    public boolean signal() {
        synchronized (this) {
            if (!signaled) {
                signaled = true;
                notifyAll();
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isSignaled() {
        synchronized (this) {
            return signaled;
        }
    }
}
