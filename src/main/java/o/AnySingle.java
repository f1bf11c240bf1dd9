package o;

import common.Logger;
import io.reactivex.internal.operators.flowable.FlowableAny;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class AnySingle<T> extends SingleBase<Boolean>
        implements FlowableFusible<Boolean> {
    /**
     * The upstream source.
     */
    private SourceFlowable<T> source;
    /**
     * The predicate used for testing a single upstream value.
     */
    private ValuePredicate<? super T> predicate;

    public AnySingle(SourceFlowable<T> source, ValuePredicate<? super T> predicate) {

        this.source = source;

        this.predicate = predicate;
    }

    @Override
    public final void subscribeObserver(ResultObserver<? super Boolean> observer) {
        source.subscribe(new AnySubscriber<>(observer, predicate));
    }

    @Override
    public final SourceFlowable<Boolean> toFlowable() {
        return new FlowableAny<>(source, predicate);
    }

    static final class AnySubscriber<T>
            implements UpstreamSubscriber<T>, DisposableResource {
        /**
         * The downstream observer.
         */
        private ResultObserver<? super Boolean> downstream;
        /**
         * The predicate used for testing a single upstream value.
         */
        private ValuePredicate<? super T> predicate;
        /**
         * The upstream subscription, or CANCELLED once finished or disposed.
         */
        private UpstreamSubscription upstream;

        /**
         * Indicates the AnySubscriber was done.
         */
        private boolean done;

        AnySubscriber(ResultObserver<? super Boolean> observer,
                 ValuePredicate<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(UpstreamSubscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                downstream.onSubscribe(this);

                subscription.request(java.lang.Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }
            boolean booleanValue;

            try {
                booleanValue = predicate.test(t);
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(th);
                return;
            }
            if (booleanValue) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public final void onError(Throwable th) {
            if (done) {
                Logger.onError(th);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(Boolean.FALSE);
            }
        }

        @Override
        public final void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
