/*
 * Maybe that always succeeds with one stored value. Each subscriber gets a no-op disposable and
 * then onSuccess, never onComplete, even when the value is null. call() returns the same value, so
 * RxJava operators can read it without subscribing.
 */
package o;

import io.reactivex.Maybe;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ScalarSingle<T> extends Maybe<T> implements ScalarCallable<T> {
    private T value;

    public ScalarSingle(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> singleObserver) {
        singleObserver.onSubscribe(EmptyDisposable.INSTANCE);
        singleObserver.onSuccess(this.value);
    }

    @Override
    public final T call() {
        return this.value;
    }
}
