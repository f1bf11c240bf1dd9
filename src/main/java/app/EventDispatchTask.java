/*
 * Captures a dispatcher, one listener and an event's info and data, then hands them to that
 * listener's onEvent when run.
 */
package app;

public final class EventDispatchTask implements Runnable {
    public final EventListener.Dispatcher dispatcher;
    public final EventListener target;
    public final EventInfo next;
    public final EventData value;

    public EventDispatchTask(EventListener.Dispatcher dispatcher, EventListener target, EventInfo next, EventData value) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.next = next;
        this.value = value;
    }

    @Override
    public final void run() {
        // The dispatcher's sourceIndex and sourceId are read at run time, not when the task is
        // built.
        this.target.onEvent(this.dispatcher.sourceIndex, this.dispatcher.sourceId, this.next, this.value);
    }
}
