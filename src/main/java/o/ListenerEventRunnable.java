/*
 * Runnable that, when run, passes one event's source and data to the listener held by an
 * EventReceiver entry.
 */
package o;

public final class ListenerEventRunnable implements Runnable {
    public final EventReceiver.Entry event;
    public final EventSource source;
    public final EventData data;

    public ListenerEventRunnable(EventReceiver.Entry event, EventSource source, EventData data) {
        this.event = event;
        this.source = source;
        this.data = data;
    }

    @Override
    public final void run() {
        Casts.cast(event.event);
        Casts.cast(event.event).onEvent(source, data);
    }
}
