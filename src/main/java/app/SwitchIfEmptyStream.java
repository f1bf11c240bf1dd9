/*
 * Relays every signal from the upstream stream. If the upstream completes without emitting any
 * item, this subscribes to the fallback publisher instead and relays its signals. Both sources
 * feed the same SourceSubscriber. Its SubscriptionArbiter gives the downstream one subscription
 * that points at whichever source is current, so demand requested earlier carries over to the
 * fallback.
 */
package app;

import io.reactivex.internal.subscriptions.SubscriptionArbiter;

public final class SwitchIfEmptyStream<T> extends UpstreamStream<T, T> {
    private SignalPublisher<? extends T> source;

    public SwitchIfEmptyStream(SignalStream<T> publisher, SignalPublisher<? extends T> fallback) {
        super(publisher);
        this.source = fallback;
    }

    @Override
    public final void subscribeActual(SignalSubscriber<? super T> subscriber) {
        // Created once per subscriber, so the firstItem flag is never shared between
        // subscriptions.
        SourceSubscriber<T> sourceSubscriber = new SourceSubscriber<>(subscriber, this.source);
        // The downstream receives the arbiter before the upstream is subscribed, so any request it
        // makes early is held by the arbiter until a real subscription is set.
        subscriber.onSubscribe(sourceSubscriber.arbiter);
        upstream.subscribe(sourceSubscriber);
    }

    static final class SourceSubscriber<T> implements StreamSubscriber<T> {
        final SubscriptionArbiter arbiter;
        private SignalSubscriber<? super T> downstream;
        private SignalPublisher<? extends T> source;
        /**
         * Stays true until an item arrives or the switch to the fallback happens; it decides
         * whether completion switches sources or finishes the stream.
         */
        private boolean firstItem;

        SourceSubscriber(SignalSubscriber<? super T> downstream, SignalPublisher<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.firstItem = true;
            // Passing false means setting a new subscription does not cancel the previous one,
            // which has already completed when it is replaced here.
            this.arbiter = new SubscriptionArbiter(false);
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            // Called once for the upstream and again for the fallback; each call replaces the
            // arbiter's current subscription.
            this.arbiter.setSubscription(subscription);
        }

        @Override
        public final void onNext(T t) {
            if (this.firstItem) {
                this.firstItem = false;
            }
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable th) {
            // An error from either source ends the stream with no switch.
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            // Nothing was emitted: continue with the fallback source.
            if (this.firstItem) {
                this.firstItem = false;
                // Reuses this subscriber, so the fallback's subscription also reaches the arbiter
                // through onSubscribe. firstItem is now false, so the fallback's own completion
                // goes downstream even if it emitted nothing. An empty upstream followed by an
                // empty fallback ends with exactly one onComplete.
                this.source.subscribe(this);
                return;
            }
            this.downstream.onComplete();
        }
    }
}
