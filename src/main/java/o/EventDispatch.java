/*
 * Holds an event, its type and a timestamp, and delivers them to a listener.
 */
package o;

public final class EventDispatch implements ListenerNotifier.ListenerCall {
    public final EventReceiver.EventInfo event;
    public final int eventType;
    public final long timestamp;

    @Override // o.ListenerNotifier.ListenerCall
    public final void invoke(Object obj) {
        ((EventReceiver) obj).onEvent(this.event, this.eventType);
    }

    public EventDispatch(EventReceiver.EventInfo event, int eventType, long timestamp) {
        this.event = event;
        this.eventType = eventType;
        this.timestamp = timestamp;
    }
}
