/*
 * Turns a Future into an Observable that emits the Future's single value and then completes. On
 * subscribe it hands the observer a disposable and then blocks the subscribing thread in
 * Future.get. When a unit is given, the wait uses the timeout. The value is delivered through the
 * disposable, and a failure is reported through onError.
 */
package o;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureObservable<T> extends Observable<T> {
    private Future<? extends T> future;
    private long timeout;
    private TimeUnit unit;

    public FutureObservable(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public final void subscribeActual(Observer<? super T> s) {
        DeferredScalarDisposable<T> deferred = new DeferredScalarDisposable<T>(s);
        s.onSubscribe(deferred);
        if (!deferred.isDisposed()) {
            T v;
            try {
                // A null unit means waiting without limit; a null result becomes an error through
                // requireNonNull.
                v = ObjectHelper.requireNonNull(unit != null ? future.get(timeout, unit) : future.get(), "Future returned null");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; other errors are dropped if the observer disposed
                // while waiting.
                Exceptions.throwIfFatal(ex);
                if (!deferred.isDisposed()) {
                    s.onError(ex);
                }
                return;
            }
            deferred.complete(v);
        }
    }
}
