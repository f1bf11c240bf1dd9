/*
 * Carries an event info and payload as a registry invocation. invoke casts the listener to
 * EventListener and passes it only the info, not the payload.
 */
package common;

public final class EventInfoDispatch implements ListenerRegistry.Invocation {
    public final EventListener.EventInfo eventInfo;
    public final EventPayload data;

    @Override
    public final void invoke(Object listener) {
        EventListener.EventInfo info = this.eventInfo;
        ((EventListener) listener).onEvent(info);
    }

    public EventInfoDispatch(EventListener.EventInfo eventInfo, EventPayload data) {
        this.eventInfo = eventInfo;
        this.data = data;
    }
}
