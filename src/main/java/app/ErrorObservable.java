/*
 * Observable that emits no items: on each subscription it calls the supplied Callable to get a
 * Throwable and sends that Throwable to the observer as the error.
 */
package app;

import io.reactivex.Observer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ErrorObservable<T> extends Observable<T> {
    private Callable<? extends Throwable> callable;

    public ErrorObservable(Callable<? extends Throwable> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        Throwable error;
        try {
            // A null from the callable becomes a NullPointerException, which is then sent as the
            // error.
            Throwable result = ObjectHelper.requireNonNull(this.callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = result;
        } catch (Throwable e) {
            error = e;
            // Fatal errors such as VirtualMachineError are rethrown here and never reach the
            // observer.
            Exceptions.throwIfFatal(e);
        }
        EmptyDisposable.error(error, observer);
    }
}
