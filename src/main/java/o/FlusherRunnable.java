/*
 * Runnable that, when run, starts the flush thread of the Flusher it was given.
 */
package o;

public final class FlusherRunnable implements Runnable {
    public final Flusher flusher;

    public FlusherRunnable(Flusher flusher) {
        this.flusher = flusher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.flusher.flushThread.start();
    }
}
