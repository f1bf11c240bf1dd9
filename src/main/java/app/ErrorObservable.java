package app;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ErrorObservable<T> extends Observable<T> {
    private Callable<? extends Throwable> callable;

    public ErrorObservable(Callable<? extends Throwable> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(RxObserver<? super T> observer) {
        Throwable error;
        try {
            Throwable result = NullChecks.requireNonNull(this.callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = result;
        } catch (Throwable e) {
            error = e;
            ErrorHelper.throwIfFatal(e);
        }
        EmptyDisposable.error(error, observer);
    }
}
