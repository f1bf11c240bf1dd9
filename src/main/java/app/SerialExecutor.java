/*
 * Runs submitted tasks one at a time, each on the executor passed with it, in submission order.
 * The running flag and the tasks queue are shared under lock. Execute starts a task at once when
 * nothing is running and otherwise queues it. ScheduleNext takes the next queued task and clears
 * running only when the queue is empty.
 */
package app;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class SerialExecutor {

    private final AtomicReference active = new AtomicReference();
    private final Object lock = new Object();
    private boolean running;
    private final Queue tasks = new ArrayDeque();

    // Starts the next queued task; tasks rejected by their executor are skipped.
    final void scheduleNext() {
        while (true) {
            PendingTask task;
            synchronized (this.lock) {
                if (this.tasks.isEmpty()) {
                    this.running = false;
                    return;
                }
                task = (PendingTask) this.tasks.remove();
            }
            Executor executor = task.executor;
            Runnable runnable = task.runnable;
            SerialRunnable wrapper = new SerialRunnable(this, runnable);
            try {
                // The task is submitted outside the lock, so a slow executor does not hold up
                // callers of execute. On success the loop ends, and the next task waits for
                // another call to scheduleNext.
                executor.execute(wrapper);
                return;
            } catch (RejectedExecutionException unused) {
            }
        }
    }

    public final void execute(Executor executor, Runnable runnable) {
        synchronized (this.lock) {
            // Example: task A arrives while nothing is running and is submitted at once. Task B
            // arrives while A is pending and stays queued until scheduleNext runs.
            if (this.running) {
                this.tasks.add(new PendingTask(executor, runnable));
                return;
            }
            this.running = true;
        }
        SerialRunnable wrapper = new SerialRunnable(this, runnable);
        try {
            executor.execute(wrapper);
        } catch (RejectedExecutionException unused) {
            // A rejected first task is dropped and the queue is drained instead, which clears
            // running when nothing is queued.
            scheduleNext();
        }
    }

    static AtomicReference getActive(SerialExecutor serialExecutor) {
        return serialExecutor.active;
    }
}
