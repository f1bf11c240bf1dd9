/*
 * Subscribes a WrapperObserver to the completable source for each Maybe subscriber and passes
 * completion or error straight through, never emitting a success value. The observer acts as
 * downstream's Disposable. Upstream is swapped for the DISPOSED marker on dispose and on either
 * terminal event, so isDisposed reports true afterwards.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

// A Maybe that completes without a value once the wrapped completable source completes
public final class ObservableWrapper<T> extends Maybe<T> {

    private CompletableSource source;

    public ObservableWrapper(CompletableSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> obs) {
        source.subscribe(new WrapperObserver<>(obs));
    }

    static final class WrapperObserver<T> implements CompletableObserver, Disposable {

        private MaybeObserver<? super T> downstream;

        private Disposable upstream;

        WrapperObserver(MaybeObserver<? super T> actual) {
            downstream = actual;
        }

        @Override
        public final void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onComplete() {
            // Marking DISPOSED before signalling means isDisposed is already true while downstream
            // handles the event.
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }
    }


}
