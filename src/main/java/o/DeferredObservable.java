package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredObservable<T> extends Observable<T> {
    private Callable<? extends ReactiveSource<? extends T>> supplier;

    public DeferredObservable(Callable<? extends ReactiveSource<? extends T>> callable) {
        this.supplier = callable;
    }

    /**
     * The supplier runs once per subscriber, so each subscriber gets its own source.
     */
    @Override
    public final void subscribeActual(FilteringParserDelegate<? super T> filteringParserDelegate) {
        ReactiveSource source;
        try {
            source = Account.requireNonNull(this.supplier.call(), "null ObservableSource supplied");
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.error(th, filteringParserDelegate);
            return;
        }
        source.subscribe(filteringParserDelegate);
    }
}
