/*
 * Runs a wrapped Callable for each subscriber and reports the outcome once: a value, completion on
 * a null result, or an error. The subscriber gets a Disposable first, and that Disposable is
 * checked before the call, after a failure and before delivery, so a subscriber that disposes
 * early hears nothing more. The class also implements Callable so the result can be fetched
 * directly, without an observer.
 */
package o;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends BaseSingle<T> implements Callable<T> {
    private Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override // o.BaseSingle
    public final void subscribeActual(Observer<? super T> observer) {
        // The Disposable wraps a no-op action, so disposing it only changes the disposed state
        // that the checks below read.
        java.lang.Runnable emptyAction = Functions.EMPTY_RUNNABLE;
        Account.requireNonNull(emptyAction, "run is null");
        Disposable disposable = new RunnableDisposable(emptyAction);
        observer.onSubscribe(disposable);
        // The observer may dispose inside onSubscribe; in that case the callable is never invoked.
        if (!disposable.isDisposed()) {
            T result;
            try {
                result = this.callable.call();
            } catch (Throwable error) {
                ExceptionHelper.throwIfFatal(error);
                // After disposal the error cannot go to the observer, so it is handed to
                // UndeliverableHandler instead of being dropped.
                if (!disposable.isDisposed()) {
                    observer.onError(error);
                    return;
                } else {
                    UndeliverableHandler.onUndeliverable(error);
                    return;
                }
            }
            if (!disposable.isDisposed()) {
                // A null result counts as completing without a value, not as an error.
                if (result == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(result);
                }
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final T call() throws Exception {
        // Calls the callable with no disposal checks and no error routing; exceptions propagate to
        // the caller.
        return this.callable.call();
    }
}
