/*
 * Captures a state change (target state, flag and index) as an event. Invoking it casts the
 * listener to StateListener and calls onStateChanged with the three values, so a listener of
 * another type throws ClassCastException.
 */
package core;

public final class StateChangedEvent implements Listeners.Event {
    public final StateListener.State target;
    public final boolean flag;
    public final int index;

    @Override
    public final void invoke(Object obj) {
        ((StateListener) obj).onStateChanged(this.target, this.flag, this.index);
    }

    public StateChangedEvent(StateListener.State target, boolean flag, int index) {
        this.target = target;
        this.flag = flag;
        this.index = index;
    }
}
