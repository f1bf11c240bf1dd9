/*
 * Task storing an event, timestamp and int value; running it passes timestamp and value to the
 * dispatcher found for the event's target.
 */
package app;

public final class EventTaskRunnable implements Runnable {
    public final EventSource.Event event;
    public final long timestamp;
    public final int value;

    public EventTaskRunnable(EventSource.Event event, long j, int i) {
        this.event = event;
        this.timestamp = j;
        this.value = i;
    }

    @Override
    public final void run() {
        EventDispatcher.forTarget(this.event.target).dispatch(this.timestamp, this.value);
    }
}
