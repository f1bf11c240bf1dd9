/*
 * Runs queued tasks in order while the queue is not empty and either forceRun is set or deferred
 * is cleared. Both flags are checked before each task, so a task can stop or allow the rest.
 */
package o;

import java.util.ArrayDeque;
import java.util.Queue;

public final class BroadcastProcessor {

    public boolean deferred = true;

    final Queue<java.lang.Runnable> queue = new ArrayDeque<>();

    public boolean forceRun;

    private boolean draining;

    public final void drain() {
        // A task that calls drain again returns here, and the outer loop runs whatever that task
        // queued.
        if(draining) {
            return;
        }

        try {
            draining = true;
            while (!queue.isEmpty() && (forceRun || !deferred)) {
                java.lang.Runnable runnable = queue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        } finally {
            draining = false;
        }
    }
}
