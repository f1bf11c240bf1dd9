/*
 * Defers building the source until subscription: each subscribe calls the supplier afresh and
 * hands the observer to the returned source, or reports the supply failure to the observer as an
 * error.
 */
package o;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredObservable<T> extends Observable<T> {
    private Callable<? extends ObservableSource<? extends T>> supplier;

    public DeferredObservable(Callable<? extends ObservableSource<? extends T>> callable) {
        this.supplier = callable;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        ObservableSource source;
        try {
            source = ObjectHelper.requireNonNull(this.supplier.call(), "null ObservableSource supplied");
        } catch (Throwable th) {
            // Fatal errors are rethrown here; any other throwable, including the null check
            // failure, reaches the observer through onSubscribe then onError.
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        // Kept outside the try so a failure inside the source's own subscribe is not reported as a
        // second supply error.
        source.subscribe(observer);
    }
}
