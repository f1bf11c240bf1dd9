/*
 * Runnable that calls flush with argument 2 on the Flusher it was given.
 */
package o;

public final class FlushTask implements Runnable {
    public final Flusher flusher;

    @Override // java.lang.Runnable
    public final void run() {
        this.flusher.flush(2);
    }

    public FlushTask(Flusher flusher) {
        this.flusher = flusher;
    }
}
