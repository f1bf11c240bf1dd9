package o;

import io.reactivex.internal.operators.flowable.FlowableCount;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits the number of items the source produced, once it completes.
 */
public final class CountingSource<T> extends SingleValueSource<java.lang.Long> implements StreamConvertible<java.lang.Long> {
    private ReactiveStream<T> source;

    @Override // o.SingleValueSource
    public final void subscribeActual(SingleValueObserver<? super java.lang.Long> observer) {
        // Each subscription gets its own counter, so counts never share state.
        this.source.subscribe(new CountSubscriber(observer));
    }

    @Override // o.StreamConvertible
    public final ReactiveStream<java.lang.Long> toStream() {
        // Stream form hands the same source to RxJava's FlowableCount.
        return new FlowableCount<>(this.source);
    }

    public CountingSource(ReactiveStream<T> source) {
        this.source = source;
    }

    static final class CountSubscriber implements StreamSubscriber<Object>, DisposableHandle {
        private long count;
        private UpstreamSubscription upstream;
        private SingleValueObserver<? super java.lang.Long> downstream;

        @Override // o.StreamSubscriber
        public final void onSubscribe(UpstreamSubscription subscription) {
            // validate refuses a second subscription while one is set and cancels the newcomer.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Unbounded request, because items are only counted, never held.
                subscription.request(java.lang.Long.MAX_VALUE);
            }
        }

        @Override // o.StreamSubscriber
        public final void onNext(Object obj) {
            this.count++;
        }

        @Override // o.StreamSubscriber
        public final void onError(Throwable error) {
            // After a terminal signal, isDisposed reports true and a later dispose has no effect.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(error);
        }

        @Override // o.StreamSubscriber
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            // An empty source produces 0.
            this.downstream.onSuccess(java.lang.Long.valueOf(this.count));
        }

        @Override // o.DisposableHandle
        public final void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override // o.DisposableHandle
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        CountSubscriber(SingleValueObserver<? super java.lang.Long> observer) {
            this.downstream = observer;
        }
    }
}
