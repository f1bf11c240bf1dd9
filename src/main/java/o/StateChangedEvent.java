/*
 * An event object that, when dispatched, calls onStateChanged on a listener with the stored source
 * and snapshot.
 */
package o;

public final class StateChangedEvent implements ListenerDispatcher.Event {

    /**
     * The listener is cast to StateListener, so dispatching this event to any other type throws
     * ClassCastException.
     */
    @Override
    public final void invoke(Object listener) {
        ((StateListener) listener).onStateChanged(this.first, this.second);
    }

    public final StateListener.Source first;
    public final StateSnapshot second;

    public StateChangedEvent(StateListener.Source getVal, StateSnapshot field) {
        super();
        this.first = getVal;
        this.second = field;
    }
}
