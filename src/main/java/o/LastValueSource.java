/*
 * Turns a stream into a single-value result carrying its last item. Subscribing wraps the observer
 * in LastValueSubscriber, which requests every item and overwrites its stored value on each one.
 * On completion it emits that value through onSuccess, or calls onComplete if no item arrived. An
 * error drops the stored value and is passed straight to the observer.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class LastValueSource<T> extends ValueSource<T> {
    private StreamSource<T> source;

    // Keeps only the last item and hands it to the observer when the stream completes.
    static final class LastValueSubscriber<T> implements StreamSubscriber<T>, DisposableHandle {
        private T value;
        private ValueObserver<? super T> downstream;
        /**
         * Null until onSubscribe accepts a subscription, then set to CANCELLED once the subscriber
         * terminates or is disposed; isDisposed checks for that value.
         */
        private StreamSubscription upstream;

        LastValueSubscriber(ValueObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void dispose() {
            // dispose expects onSubscribe to have already stored the upstream subscription.
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            // validate refuses a subscription when one is already set, so this body runs once per
            // subscriber.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Long.MAX_VALUE asks for every item, because only the last one is kept.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            this.value = t;
        }

        @Override
        public final void onError(Throwable throwable) {
            this.upstream = SubscriptionHelper.CANCELLED;
            this.value = null;
            this.downstream.onError(throwable);
        }

        @Override
        public final void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            T t = this.value;
            if (t != null) {
                // E.g. items A then B followed by completion delivers B through onSuccess; the
                // stored reference is cleared before delivery.
                this.value = null;
                this.downstream.onSuccess(t);
                return;
            }
            this.downstream.onComplete();
        }
    }

    public LastValueSource(StreamSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super T> observer) {
        this.source.subscribe(new LastValueSubscriber<>(observer));
    }
}
