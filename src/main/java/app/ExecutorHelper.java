/*
 * Static accessors for executors: the scheduled, I/O, shared and main executors come from their
 * providers, while the sequential and handler-based ones are built anew on every call.
 */
package app;

import android.os.Handler;

import androidx.camera.core.impl.utils.executor.SequentialExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorHelper
{
    public static ScheduledExecutorService scheduledExecutor() {
        return ScheduledExecutorProvider.get();
    }
    
    public static Executor ioExecutor() {
        return IoExecutorProvider.get();
    }
    
    public static Executor sharedExecutor() {
        return SharedExecutorProvider.get();
    }
    
    public static Executor sequentialExecutor(final Executor executor) {
        // Tasks given to the returned executor run one at a time, in submission order, on the
        // passed executor.
        return new SequentialExecutor(executor);
    }
    
    public static ScheduledExecutorService handlerScheduledExecutor(final Handler handler) {
        return new HandlerScheduledExecutorService(handler);
    }
    
    public static Executor mainExecutor() {
        return MainExecutorProvider.get();
    }
}
