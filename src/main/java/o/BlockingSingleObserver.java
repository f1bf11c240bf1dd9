/*
 * Lets a caller block until a Maybe-style source finishes, using a latch with a count of one that
 * onComplete releases. After the latch opens, blockingGet reads the error and value fields.
 * Dispose may come before or after onSubscribe, and either order ends with the upstream disposed.
 */
package o;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingSingleObserver<T> extends CountDownLatch implements MaybeObserver<T>, Disposable {
    Disposable upstream;
    private volatile boolean disposed;
    T value;
    Throwable error;

    public BlockingSingleObserver() {
        super(1);
    }

    @Override // o.ValueObserver
    public final void onSubscribe(Disposable disposable) {
        this.upstream = disposable;
        // Covers dispose arriving before the subscription: the flag is already set, so the late
        // upstream is cancelled at once.
        if (this.disposed) {
            disposable.dispose();
        }
    }

    @Override // o.ValueObserver
    public final void onComplete() {
        countDown();
    }

    @Override // o.DisposableHandle
    public final void dispose() {
        this.disposed = true;
        Disposable disposable = this.upstream;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override // o.DisposableHandle
    public final boolean isDisposed() {
        return this.disposed;
    }

    // Waits for the terminal signal, then rethrows a stored error or returns the value.
    public final T blockingGet() {
        // A count of zero means a terminal signal already came, so the wait is skipped. On
        // interrupt, upstream is disposed before rethrowing so the source stops.
        if (getCount() != 0) {
            try {
                await();
            } catch (java.lang.InterruptedException e) {
                dispose();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable failure = this.error;
        if (failure != null) {
            throw ExceptionHelper.wrapOrThrow(failure);
        }
        return this.value;
    }
}
