/*
 * Provides one shared thread pool and a serial executor that runs tasks one after another on that
 * pool. Every pool instance uses the same work queue, which is bounded at 256 tasks. When the pool
 * rejects a task, the handler empties that queue, shuts the pool down and builds a replacement
 * through ensurePool. It then lets the serial executor move on if its pending task was thrown
 * away, so later serial tasks still run.
 */
package o;

import common.Logger;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncExecutors {
    private static final int corePoolSize;
    private static final java.util.concurrent.Executor serialExecutor = new SerialExecutor();
    private static ThreadPoolExecutor threadPoolExecutor;
    /**
     * Names threads "AsyncTask #1", "AsyncTask #2" and so on, and logs pool load first. It reads
     * the threadPoolExecutor field, which is already assigned, because a ThreadPoolExecutor
     * creates worker threads only when work is executed, not in its constructor.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public final Thread newThread(java.lang.Runnable runnable) {
            java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder("Threads: actives: ");
            stringBuilder.append(AsyncExecutors.threadPoolExecutor.getActiveCount());
            stringBuilder.append(", pool size: ");
            stringBuilder.append(AsyncExecutors.threadPoolExecutor.getPoolSize());
            Logger.debug(stringBuilder.toString());
            java.lang.StringBuilder stringBuilder2 = new java.lang.StringBuilder("AsyncTask #");
            stringBuilder2.append(this.count.getAndIncrement());
            return new Thread(runnable, stringBuilder2.toString());
        }
    };
    private static final int maximumPoolSize;
    /**
     * Every pool instance this class builds shares this queue, so it has to be emptied before a
     * restart. Because it is bounded, the pool grows past core size only while all 256 slots are
     * full.
     */
    private static final BlockingQueue<java.lang.Runnable> workQueue = new LinkedBlockingQueue<>(256);

    // Drops all queued work and restarts the pool when the queue overflows
    static final class RejectedHandler implements RejectedExecutionHandler {
        private String name;

        private RejectedHandler(String str) {
            this.name = str;
        }

        /**
         * The byte argument is ignored; it only selects this constructor.
         */
        RejectedHandler(String str, byte b) {
            this(str);
        }

        @Override
        public final void rejectedExecution(java.lang.Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
            stringBuilder.append(this.name);
            stringBuilder.append(" executor's work queue is full. Re-starting event");
            Logger.error(stringBuilder.toString());
            // Collects the rejected task and every queued one. None of them is run again; the list
            // is only used to find out whether the serial executor's active task was lost.
            java.util.List<java.lang.Runnable> dropped = new java.util.ArrayList<>();
            dropped.add(runnable);
            AsyncExecutors.workQueue.drainTo(dropped);
            try {
                // If the wait is interrupted, this is only logged and the rebuild still happens,
                // because shutdownNow has already marked the old pool as shut down.
                AsyncExecutors.shutdownAndAwait();
            } catch (java.lang.InterruptedException e) {
                Logger.error(e, "Unable to shutdown executors");
            }
            AsyncExecutors.ensurePool();
            ((SerialExecutor) AsyncExecutors.serialExecutor).continueIfDropped(dropped);
        }
    }

    // Runs submitted tasks one at a time on the shared pool
    static final class SerialExecutor implements java.util.concurrent.Executor {
        private ArrayDeque<java.lang.Runnable> tasks;
        /**
         * The wrapped task last handed to the pool, or null when the chain is idle; execute uses
         * null to decide whether to start the chain.
         */
        private java.lang.Runnable active;

        private SerialExecutor() {
            this.tasks = new ArrayDeque<>();
        }

        @Override
        public final synchronized void execute(java.lang.Runnable runnable) {
            this.tasks.offer(new java.lang.Runnable() {
                @Override
                public final void run() {
                    try {
                        runnable.run();
                    } finally {
                        // Runs even when the task throws, so one failing task does not stop the
                        // tasks queued behind it.
                        scheduleNext();
                    }
                }
            });
            if (this.active == null) {
                scheduleNext();
            }
        }

        private synchronized void continueIfDropped(java.util.List<java.lang.Runnable> dropped) {
            // A dropped active task never ran, so its finally block will never schedule the next
            // task. Advancing here keeps the chain going and skips the lost task.
            if (this.active != null && dropped.contains(this.active)) {
                scheduleNext();
            }
        }

        protected final synchronized void scheduleNext() {
            if ((this.active = this.tasks.poll()) != null) {
                // Reads the field on each call, so after a restart tasks go to the new pool. When
                // the deque is empty, active becomes null, and the next execute restarts the
                // chain.
                AsyncExecutors.threadPoolExecutor.execute(this.active);
            }
        }
    }

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        corePoolSize = Math.max(availableProcessors, 3);
        // For example, 4 processors give 4 core and 8 maximum threads, and 1 processor gives 3 and
        // 5.
        maximumPoolSize = Math.max(availableProcessors << 1, 5);
        // Static initializers run in textual order, so workQueue and threadFactory, declared
        // above, are already set here.
        ensurePool();
    }

    public static java.util.concurrent.Executor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    public static java.util.concurrent.Executor getSerialExecutor() {
        return serialExecutor;
    }

    public static void ensurePool() {
        ThreadPoolExecutor executor = threadPoolExecutor;
        // Builds a pool only on first use or after a shutdown; otherwise the current pool is kept.
        if (executor == null || executor.isShutdown()) {
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedHandler("App", (byte) 0));
        }
    }

    public static void shutdownAndAwait() throws java.lang.InterruptedException {
        // Interrupts running tasks and drops any still queued. It waits at most one second and
        // ignores whether termination actually finished.
        threadPoolExecutor.shutdownNow();
        threadPoolExecutor.awaitTermination(1, TimeUnit.SECONDS);
    }
}
