/*
 * Lazily creates one process-wide runner backed by a dedicated handler thread, and runs callables
 * on the zzh.INSTANCE executor, returning a Task tied to a new completion source. The handler
 * thread's looper only feeds the handler, which other code reaches through the static getHandler.
 */
package o;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_common.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.sdkinternal.zzh;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MlTaskRunner {
    private static final Object LOCK = new Object();
    private static MlTaskRunner instance;
    private final Handler handler;

    private MlTaskRunner(Looper looper) {
        this.handler = new zza(looper);
    }

    public static Executor getExecutor() {
        return zzh.INSTANCE;
    }

    public static MlTaskRunner getInstance() {
        MlTaskRunner taskRunner;
        // The lock makes the null check and creation one step, so concurrent first calls start
        // only one thread.
        synchronized (LOCK) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                instance = new MlTaskRunner(handlerThread.getLooper());
            }
            taskRunner = instance;
        }
        return taskRunner;
    }

    public final <ResultT> Task<ResultT> runCallable(Callable<ResultT> callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        CallableTaskRunnable callableTaskRunnable = new CallableTaskRunnable(callable, taskCompletionSource);
        // The callable runs on the executor, not on the handler thread.
        zzh.INSTANCE.execute(callableTaskRunnable);
        return taskCompletionSource.getTask();
    }

    public static Handler getHandler(MlTaskRunner taskRunner) {
        return taskRunner.handler;
    }
}
