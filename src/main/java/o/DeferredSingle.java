/*
 * A Single that calls its supplier on each subscription and subscribes the observer to the
 * SingleSource it returns, so each subscriber can get a freshly built source.
 */
package o;

import io.reactivex.SingleSource;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Single;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredSingle<T> extends Single<T> {
    private Callable<? extends SingleSource<? extends T>> singleSupplier;

    public DeferredSingle(Callable<? extends SingleSource<? extends T>> callable) {
        this.singleSupplier = callable;
    }

    @Override // o.SingleBase
    public final void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource source;
        try {
            // A null source is turned into a NullPointerException by requireNonNull and handled
            // like any other failure below.
            source = ObjectHelper.requireNonNull(this.singleSupplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable th) {
            // Fatal errors are rethrown; any other failure reaches the observer as onError through
            // an empty disposable, and no source is subscribed.
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
