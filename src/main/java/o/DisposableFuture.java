/*
 * Lets code that cancels futures dispose an RxJava subscription; cancel is the only method with an
 * effect.
 */
package o;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Exposes a Disposable as a Future. It never reports done or cancelled, and get returns null
 * without waiting.
 */
public final class DisposableFuture implements Future<Object> {
    private Disposable disposable;

    public DisposableFuture(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.disposable.dispose();
        // Returns false even after disposing, whatever mayInterruptIfRunning is, so the result
        // does not show whether anything was stopped.
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return null;
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return null;
    }
}
