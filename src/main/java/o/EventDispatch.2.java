/*
 * Carries an event and a flag, and when invoked on a StateListener forwards both to its onEvent.
 */
package o;

public final class EventDispatch implements ListenerNotifier.Action {
    public final StateListener.Event event;
    public final boolean flag;

    public EventDispatch(StateListener.Event event, boolean flag) {
        this.event = event;
        this.flag = flag;
    }

    @Override
    public final void invoke(java.lang.Object obj) {
        ((StateListener) obj).onEvent(this.event, this.flag);
    }
}
