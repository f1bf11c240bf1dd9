/*
 * Adapts a stored payload into a notifier event: invoke casts its target to EventSource.Listener
 * and hands it wrapped.payload.
 */
package o;

public final class ConsumerAdapter implements ListenerNotifier.Event {
    public final EventPayloadHolder wrapped;

    @Override
    public final void invoke(Object o) {
        ((EventSource.Listener) o).onEvent(wrapped.payload);
    }

    public ConsumerAdapter(EventPayloadHolder eventPayloadHolder) {
        wrapped = eventPayloadHolder;
    }
}
