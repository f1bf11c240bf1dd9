/*
 * Builds a single-worker thread pool whose threads are named from a prefix, and an asynchronous
 * Handler on a given Looper.
 */
package app;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory {
    // At most one worker thread, which ends after 15 idle seconds.
    public static ThreadPoolExecutor createExecutor(String threadPrefix) {
        // The deque is unbounded, so tasks are never rejected for lack of room and run one after
        // another in submission order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(threadPrefix));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static class HandlerFactory {
        public static Handler createHandler(Looper looper) {
            // Messages on an async Handler are not held back by synchronization barriers in the
            // Looper's queue.
            return Handler.createAsync(looper);
        }
    }
}
