/*
 * Process-wide executor backed by one scheduler thread that runs tasks repeatedly against a target
 * it holds only weakly. schedule wraps the task in a WeakTask that runs at a fixed rate, and the
 * WeakTask cancels its own future once the target has been garbage-collected. If the executor is
 * shut down or rejects the task, schedule returns a placeholder future instead. A shutdown hook
 * stops the scheduler when the JVM exits, waiting up to five seconds before forcing it.
 */
package app;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskExecutor extends AbstractExecutorService {
    public static final ScheduledTaskExecutor INSTANCE = new ScheduledTaskExecutor();
    /**
     * One scheduler thread, so scheduled tasks never overlap and all run on the same thread.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(ThreadFactories.DEFAULT);

    public interface TargetTask<T> {
        void invoke(T t);
    }

    private ScheduledTaskExecutor() {
        try {
            // addShutdownHook throws IllegalStateException when the JVM is already shutting down;
            // in that case no hook is installed.
            Runtime.getRuntime().addShutdownHook(new ShutdownHook(this.executor, (byte) 0));
        } catch (IllegalStateException unused) {
        }
    }

    /**
     * Placeholder future returned when scheduling is not possible: cancel reports false, both get
     * methods return null at once, and the delay is zero.
     */
    static final class CompletedFuture implements ScheduledFuture<Object> {

        private final String label;

        @Override
        public final boolean cancel(boolean z) {
            return false;
        }

        @Override
        public final Object get() {
            return null;
        }

        @Override
        public final Object get(long j, TimeUnit timeUnit) {
            return null;
        }

        @Override
        public final long getDelay(TimeUnit timeUnit) {
            return 0;
        }

        @Override
        public final boolean isCancelled() {
            return false;
        }

        @Override
        public final boolean isDone() {
            return false;
        }

        public CompletedFuture(String str) {
            this.label = str;
        }

        @Override
        public final int compareTo(Delayed delayed) {
            return 0;
        }
    }

    public final <T> ScheduledFuture<?> schedule(TargetTask<T> targetTask, T t, TimeUnit timeUnit, String str) {
        // INSTANCE is the only instance the private constructor creates here, so this check reads
        // the same scheduler as this.executor.
        if (!INSTANCE.isShutdown()) {
            try {
                WeakTask<T> weakTask = new WeakTask<>(targetTask, t);
                // The initial delay is 0 and the period is 1 in the given unit. With SECONDS, the
                // task runs at once and then once every second.
                ScheduledFuture<?> scheduleAtFixedRate = this.executor.scheduleAtFixedRate(weakTask, 0, 1, timeUnit);
                // The future is set only after scheduling, so the first run may find it null; the
                // task can then cancel itself only on a later run.
                weakTask.future = scheduleAtFixedRate;
                return scheduleAtFixedRate;
            } catch (RejectedExecutionException unused) {
            }
        }
        // A rejection that comes after the isShutdown check also falls through to this
        // placeholder.
        return new CompletedFuture(str);
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return this.executor.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    // Runs the task while its target is reachable and cancels itself once the target is collected.
    static final class WeakTask<T> implements Runnable {
        /**
         * Volatile because the scheduling thread writes it and the scheduler thread reads it.
         */
        volatile ScheduledFuture<?> future = null;
        /**
         * A weak reference, so a scheduled task does not keep its target alive.
         */
        private final WeakReference<T> target;
        private final TargetTask<T> task;

        public WeakTask(TargetTask<T> targetTask, T t) {
            this.target = new WeakReference<>(t);
            this.task = targetTask;
        }

        @Override
        public final void run() {
            T obj = this.target.get();
            if (obj != null) {
                this.task.invoke(obj);
            } else if (this.future != null) {
                // cancel(false) stops later runs without interrupting the current one.
                this.future.cancel(false);
            }
        }
    }

    static final class ShutdownHook extends Thread {
        private final ScheduledExecutorService executor;

        private ShutdownHook(ScheduledExecutorService scheduledExecutorService) {
            super("dd-exec-shutdown-hook");
            this.executor = scheduledExecutorService;
        }

        @Override
        public final void run() {
            this.executor.shutdown();
            try {
                // Running tasks get five seconds to finish before shutdownNow interrupts them.
                if (!this.executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    this.executor.shutdownNow();
                }
            } catch (InterruptedException unused) {
                // If the hook thread is interrupted while it waits, the executor is stopped at
                // once.
                this.executor.shutdownNow();
            }
        }

        /**
         * The byte parameter only tells this constructor apart from the private one it forwards
         * to.
         */
        ShutdownHook(ScheduledExecutorService scheduledExecutorService, byte b) {
            this(scheduledExecutorService);
        }
    }
}
