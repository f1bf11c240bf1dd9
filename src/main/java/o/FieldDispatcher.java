/*
 * Carries one event and index to each listener a ListenerGroup passes in, calling onEvent on it;
 * the listener must be an IndexedEventListener or the cast fails.
 */
package o;

public final class FieldDispatcher implements ListenerGroup.Dispatch {
    public final int index;
    public final EventInfo info;
    public final IndexedEventListener.Event event;

    @Override // o.ListenerGroup.Dispatch
    public final void invoke(Object listener) {
        ((IndexedEventListener) listener).onEvent(this.event, this.index);
    }

    public FieldDispatcher(IndexedEventListener.Event event, EventInfo info, int index) {
        this.event = event;
        this.info = info;
        this.index = index;
    }
}
