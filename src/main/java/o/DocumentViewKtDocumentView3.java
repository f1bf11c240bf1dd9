/*
 * Captures a dispatcher, an id and a time, and when run passes id and time to the dispatcher's
 * listener through notifyCount.
 */
package o;

public final class DocumentViewKtDocumentView3 implements java.lang.Runnable {
    public final VideoEventListener.Dispatcher event;
    public final int id;
    public final long time;

    public DocumentViewKtDocumentView3(VideoEventListener.Dispatcher event, int id, long time) {
        this.event = event;
        this.id = id;
        this.time = time;
    }

    @Override
    public final void run() {
        VideoEventListener.Dispatcher event = this.event;
        int id = this.id;
        long time = this.time;
        // The listener is read when run executes, not at construction, and goes through
        // ResourceEventDdSession.nonNull first.
        ResourceEventDdSession.nonNull(event.listener).notifyCount(id, time);
    }
}
