/*
 * Adapts a callback into a notifier event: when invoked, it casts the received object to a target
 * listener and passes it the callback's outer target.
 */
package o;

public final class CallbackForwarder implements ListenerNotifier.Event {
    public final TargetHolder.Callback callback;

    public CallbackForwarder(TargetHolder.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke(Object obj) {
        ((TargetEvents.Listener) obj).onTarget(this.callback.outer.target);
    }
}
