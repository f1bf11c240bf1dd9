/*
 * Event that, once dispatched, reports one failed request and its exception to a listener by
 * calling onFailure.
 */
package o;

public final class FailureNotifier implements EventDispatcher.Event {
    public final Exception error;
    public final FailureListener.Request request;

    public FailureNotifier(FailureListener.Request request, Exception error) {
        this.request = request;
        this.error = error;
    }

    @Override  // o.EventDispatcher$Event
    public final void invoke(Object listener) {
        ((FailureListener)listener).onFailure(this.request, this.error);
    }
}
