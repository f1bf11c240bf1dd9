/*
 * Counts the items of a Flowable and emits the total as a single Long once the source completes,
 * or passes on its error. As a Single, it subscribes a CountSubscriber that requests everything
 * and adds one per item. fuseToFlowable gives the same count as a Flowable through FlowableCount.
 */
package o;

import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToFlowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableCount;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class CountingSource<T> extends Single<java.lang.Long> implements FuseToFlowable<java.lang.Long> {
    private Flowable<T> source;

    @Override // o.SingleValueSource
    public final void subscribeActual(SingleObserver<? super java.lang.Long> observer) {
        this.source.subscribe(new CountSubscriber(observer));
    }

    @Override // o.StreamConvertible
    public final Flowable<java.lang.Long> fuseToFlowable() {
        return new FlowableCount<>(this.source);
    }

    public CountingSource(Flowable<T> source) {
        this.source = source;
    }

    /**
     * Bridges the Flowable subscriber to the Single observer and serves as the observer's
     * disposable.
     */
    static final class CountSubscriber implements Subscriber<Object>, Disposable {
        private long count;
        private Subscription upstream;
        private SingleObserver<? super java.lang.Long> downstream;

        @Override // o.StreamSubscriber
        public final void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription while one is already held.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // The request is unbounded because only the total matters. For example, items a,
                // b, c and then complete yield onSuccess(3), and an empty source yields 0.
                subscription.request(java.lang.Long.MAX_VALUE);
            }
        }

        @Override // o.StreamSubscriber
        public final void onNext(Object obj) {
            this.count++;
        }

        @Override // o.StreamSubscriber
        public final void onError(Throwable error) {
            // Setting the CANCELLED marker on a terminal signal makes isDisposed report true
            // afterwards.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(error);
        }

        @Override // o.StreamSubscriber
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onSuccess(java.lang.Long.valueOf(this.count));
        }

        @Override // o.DisposableHandle
        public final void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override // o.DisposableHandle
        public final boolean isDisposed() {
            // A disposed subscriber and a terminated one both hold the CANCELLED marker.
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        CountSubscriber(SingleObserver<? super java.lang.Long> observer) {
            this.downstream = observer;
        }
    }
}
