/*
 * Callback that delivers one fixed event to each listener passed to invoke; each listener must be
 * an EventListener.
 */
package o;

public final class ItemBinder implements ListenerList.Callback {
    public final EventListener.Event event;

    @Override
    public final void invoke(Object listener) {
        ((EventListener) listener).onEvent(this.event);
    }

    public ItemBinder(EventListener.Event event) {
        this.event = event;
    }
}
