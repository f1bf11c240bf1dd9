/*
 * On subscribe, hands the observer an empty disposable and then the stored error through RxJava's
 * EmptyDisposable.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorSource extends EventCallback {
    private Throwable error;

    public ErrorSource(Throwable error) {
        this.error = error;
    }

    @Override
    public final void accept(EventEmitter observer) {
        EmptyDisposable.error(this.error, observer);
    }
}
