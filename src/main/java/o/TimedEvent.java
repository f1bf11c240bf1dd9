package o;

/**
 * Pairs an event type with a timestamp; both are fixed at construction.
 */
public final class TimedEvent implements EventDispatcher.Listener {
    public final Event.Type type;
    public final long timestamp;

    public TimedEvent(Event.Type type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    @Override
    public void onEvent(Object event) {
        // only checks that the event is an Event
        Event base = (Event) event;
    }
}
