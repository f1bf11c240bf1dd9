/*
 * Runs the callable once per subscription and emits its non-null result, or its error, unless the
 * observer has disposed by then.
 */
package o;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends Single<T> {
    private Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        java.lang.Runnable emptyAction = Functions.EMPTY_RUNNABLE;
        ObjectHelper.requireNonNull(emptyAction, "run is null");
        // The disposable wraps an empty action, so disposing it only marks it; it is used to see
        // whether the observer has disposed.
        Disposable disposable = Disposables.fromRunnable(emptyAction);
        observer.onSubscribe(disposable);
        // If the observer disposes inside onSubscribe, the callable is never run.
        if (disposable.isDisposed()) {
            return;
        }
        Object result;
        try {
            // A null result is raised as an error and goes to the observer like any other
            // exception.
            result = ObjectHelper.requireNonNull(this.callable.call(), "The callable returned a null value");
        } catch (Throwable th) {
            // Fatal errors are rethrown; errors that arrive after disposal go to the global
            // RxJavaPlugins handler instead of the observer.
            Exceptions.throwIfFatal(th);
            if (!disposable.isDisposed()) {
                observer.onError(th);
                return;
            }
            RxJavaPlugins.onError(th);
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onSuccess((T) result);
        }
    }
}
