package o;

public final class TimeoutConstants {
    private static final long timeout;

    static {
        // Touches Values so that it is initialized first
        Values.Value value = Values.INSTANCE;
        timeout = value.longValue();
    }

    /**
     * Set once in the static initializer, so every call returns the same value.
     */
    public static final long getTimeout() {
        return timeout;
    }
}
