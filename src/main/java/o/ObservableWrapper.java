/*
 * Subscribes a ForwardingObserver to the source for each Flowable subscriber. That object is both
 * the Observable's observer and the Subscriber's Subscription. Every signal passes straight
 * through, and cancel disposes the Disposable saved in onSubscribe.
 */
package o;

import io.reactivex.Observer;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Adapts an Observable into a Flowable. Observable has no backpressure, so values are
 * forwarded as fast as the source emits them.
 */
public final class ObservableWrapper<T> extends Flowable<T> {
    private final Observable<T> source;

    public ObservableWrapper(Observable<T> observable) {
        this.source = observable;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new ForwardingObserver(subscriber));
    }

    static final class ForwardingObserver<T> implements Observer<T>, Subscription {
        private Subscriber<? super T> downstream;
        private Disposable upstream;

        @Override
        public final void cancel() {
            this.upstream.dispose();
        }

        @Override
        public final void request(long n) {
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Stored before calling downstream.onSubscribe, because the downstream may call cancel
            // from inside that call and cancel needs upstream.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        ForwardingObserver(Subscriber<? super T> subscriber) {
            this.downstream = subscriber;
        }
    }
}
