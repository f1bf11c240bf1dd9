/*
 * Blocks a caller until a Single, Completable or Maybe source signals once, then returns its value
 * or rethrows its error. The latch starts at one, each terminal callback counts it down, and
 * blockingGet waits on it before reading the stored value or error.
 */
package app;

import io.reactivex.SingleObserver;
import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public final class BlockingValueHolder<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    private Disposable upstream;
    private T value;
    private volatile boolean disposed;
    private Throwable error;

    public BlockingValueHolder() {
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        // If blockingGet was already interrupted, the upstream arriving late is disposed at once.
        if (this.disposed) {
            d.dispose();
        }
    }

    @Override
    public final void onSuccess(T t) {
        this.value = t;
        countDown();
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        countDown();
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException e) {
                // Marks the holder disposed so a later onSubscribe also cancels, then cancels any
                // upstream already present before rethrowing.
                this.disposed = true;
                Disposable disposable = this.upstream;
                if (disposable != null) {
                    disposable.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable th = this.error;
        if (th != null) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
        // Null after onComplete, which stores no value.
        return this.value;
    }
}
