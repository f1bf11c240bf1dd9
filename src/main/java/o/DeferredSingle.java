package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredSingle<T> extends SingleBase<T> {
    private Callable<? extends SingleProducer<? extends T>> singleSupplier;

    public DeferredSingle(Callable<? extends SingleProducer<? extends T>> callable) {
        this.singleSupplier = callable;
    }

    @Override // o.SingleBase
    public final void subscribeActual(SingleConsumer<? super T> observer) {
        SingleProducer source;
        try {
            source = Account.requireNonNull(this.singleSupplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable th) {
            ErrorChecks.throwIfFatal(th);
            EmptyDisposable.findIgnoreUnknownProperties(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
