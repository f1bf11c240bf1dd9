/*
 * Runnable that, when run, sets the finished flag on the TrackedTask given to its constructor.
 */
package o;

public final class RumEventMapperCompanion implements Runnable {
    public final TrackedTask task;

    @Override
    public void run() {
        task.finished = true;
    }

    public RumEventMapperCompanion(TrackedTask task) {
        this.task = task;
    }
}
