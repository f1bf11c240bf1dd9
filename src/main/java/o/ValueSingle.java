package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ValueSingle<T> extends getConfigOverride<T> {
    private T value;

    public ValueSingle(T value) {
        this.value = value;
    }

    @Override
    public final void ProtoBufTypeBuilder(foldCopies<? super T> responseObserver) {
        // Subscription comes first; the empty disposable cancels nothing because the value arrives
        // at once.
        responseObserver.onSubscribe(EmptyDisposable.INSTANCE);
        responseObserver.onSuccess(this.value);
    }
}
