/*
 * A Single that delivers one stored value to each subscriber synchronously: it hands over a no-op
 * disposable, then immediately signals success.
 */
package o;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ValueSingle<T> extends Single<T> {
    private T value;

    public ValueSingle(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> responseObserver) {
        responseObserver.onSubscribe(EmptyDisposable.INSTANCE);
        responseObserver.onSuccess(this.value);
    }
}
