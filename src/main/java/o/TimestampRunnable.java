/*
 * Carries a listener and a timestamp so the timestamp can be delivered later.
 */
package o;

public final class TimestampRunnable implements Runnable {
    public final TimestampDispatcher.Listener listener;
    public final long timestamp;

    public TimestampRunnable(TimestampDispatcher.Listener listener, long timestamp) {
        this.listener = listener;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The handler is looked up by the listener's id when run executes, not when the runnable
        // is created.
        HandlerRegistry.forId(listener.id).onTimestamp(timestamp);
    }
}
