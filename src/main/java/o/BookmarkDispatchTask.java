/*
 * Captures an event payload and its source so that running it later calls the source's dispatch
 * with the payload's value and target.
 */
package o;

public final class BookmarkDispatchTask implements java.lang.Runnable {
    public final EventSource.Payload payload;
    public final EventSource source;

    public BookmarkDispatchTask(EventSource.Payload payload, EventSource source) {
        this.payload = payload;
        this.source = source;
    }

    @Override
    public final void run() {
        source.dispatch(payload.value, payload.target);
    }
}
