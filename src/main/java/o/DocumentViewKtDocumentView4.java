/*
 * Captures a dispatcher and an exception, and when run hands the exception to the dispatcher's
 * listener through notifyError.
 */
package o;

public final class DocumentViewKtDocumentView4 implements java.lang.Runnable {
    public final VideoEventListener.Dispatcher event;
    public final Exception error;

    public DocumentViewKtDocumentView4(VideoEventListener.Dispatcher event, Exception exception) {
        this.event = event;
        this.error = exception;
    }

    @Override
    public final void run() {
        VideoEventListener.Dispatcher event = this.event;
        Exception error = this.error;
        // The listener field is read when run executes, not when this object is built.
        ResourceEventDdSession.nonNull(event.listener).notifyError(error);
    }
}
