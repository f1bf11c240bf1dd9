/*
 * Wraps an ObservableSource so each subscriber gets a ForwardingObserver that drops every onNext
 * item and passes on onSubscribe, onError and onComplete. The downstream receives the
 * ForwardingObserver itself as its Disposable, so dispose and isDisposed act on the upstream
 * subscription.
 */
package o;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class ObservableWrap<T> extends UpstreamObservable<T, T> {
    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new ForwardingObserver<>(observer));
    }

    public ObservableWrap(ObservableSource<T> observableSource) {
        super(observableSource);
    }

    static final class ForwardingObserver<T> implements Observer<T>, Disposable {
        private Observer<? super T> downstream;
        private Disposable upstream;

        ForwardingObserver(Observer<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Stored before notifying downstream, since downstream may call dispose inside
            // onSubscribe and dispose reads upstream.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        /**
         * Items are discarded, so downstream sees only the terminal signal.
         */
        @Override
        public final void onNext(T t) {
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
