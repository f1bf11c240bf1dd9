/*
 * Wraps a task so that the releaser's release runs after it, in a finally block, so release
 * happens even when the task throws.
 */
package o;

public final class ReleasingRunnable implements Runnable {
    public final ResourceGate.Releaser releaser;
    public final Runnable runnable;

    @Override
    public final void run() {
        ResourceGate.Releaser releaser = this.releaser;
        Runnable runnable = this.runnable;
        try {
            runnable.run();
        } finally {
            releaser.release();
        }
    }

    public ReleasingRunnable(ResourceGate.Releaser releaser, Runnable runnable) {
        this.releaser = releaser;
        this.runnable = runnable;
    }
}
