/*
 * Captures a dispatcher, a payload and a time, and when run passes payload and time to the
 * dispatcher's listener through notifyOutput.
 */
package o;

public final class DocumentViewKtDocumentView5 implements java.lang.Runnable {
    public final VideoEventListener.Dispatcher event;
    public final Object payload;
    public final long time;

    public DocumentViewKtDocumentView5(VideoEventListener.Dispatcher event, Object payload, long time) {
        this.event = event;
        this.payload = payload;
        this.time = time;
    }

    @Override
    public final void run() {
        VideoEventListener.Dispatcher event = this.event;
        Object payload = this.payload;
        long time = this.time;
        // The listener is read at run time and passed through ResourceEventDdSession.nonNull
        // before notifyOutput is called.
        ResourceEventDdSession.nonNull(event.listener).notifyOutput(payload, time);
    }
}
