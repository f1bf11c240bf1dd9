/*
 * Runs tasks on a delegate executor and reports a failed hand-off to a Task. If the hand-off
 * throws because cancellation was requested, the cancellation source is cancelled; otherwise the
 * exception completes the task.
 */
package o;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {
    private Executor delegate;
    private CancellationToken cancellationToken;
    private CancellationTokenSource cancellationTokenSource;
    private TaskCompletionSource taskCompletionSource;

    @Override // java.util.concurrent.Executor
    public final void execute(java.lang.Runnable runnable) {
        try {
            this.delegate.execute(runnable);
        } catch (RuntimeException e) {
            // The check decides which outcome the Task sees: a cancellation, or a failure carrying
            // the exception.
            if (this.cancellationToken.isCancellationRequested()) {
                this.cancellationTokenSource.cancel();
            } else {
                this.taskCompletionSource.setException(e);
            }
            // The exception is still rethrown, so the caller of execute sees the failure too.
            throw e;
        }
    }

    public CancellableExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource) {
        this.delegate = executor;
        this.cancellationToken = cancellationToken;
        this.cancellationTokenSource = cancellationTokenSource;
        this.taskCompletionSource = taskCompletionSource;
    }
}
