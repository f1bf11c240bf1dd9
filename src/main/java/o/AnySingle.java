/*
 * Emits true as soon as any upstream value passes the predicate, false if the source completes
 * with no match, or the first error otherwise. subscribeActual wraps each observer in a fresh
 * AnySubscriber, which requests without bound, tests every value and cancels upstream on the first
 * match or on a predicate failure. A done flag makes sure downstream sees only one terminal
 * signal. Setting upstream to CANCELLED also serves as the disposed state.
 */
package o;

import io.reactivex.SingleObserver;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToFlowable;
import common.Logger;
import io.reactivex.internal.operators.flowable.FlowableAny;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class AnySingle<T> extends Single<Boolean>
        implements FuseToFlowable<Boolean> {
    /**
     * The upstream source.
     */
    private Flowable<T> source;
    /**
     * The predicate used for testing a single upstream value.
     */
    private Predicate<? super T> predicate;

    public AnySingle(Flowable<T> source, Predicate<? super T> predicate) {

        this.source = source;

        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super Boolean> observer) {
        // A new AnySubscriber per subscription keeps the done flag and upstream reference separate
        // for each observer.
        source.subscribe(new AnySubscriber<>(observer, predicate));
    }

    @Override
    public final Flowable<Boolean> fuseToFlowable() {
        // Offers the same test in Flowable form, over the same source and predicate.
        return new FlowableAny<>(source, predicate);
    }

    static final class AnySubscriber<T>
            implements FlowableSubscriber<T>, Disposable {
        /**
         * The downstream observer.
         */
        private SingleObserver<? super Boolean> downstream;
        /**
         * The predicate used for testing a single upstream value.
         */
        private Predicate<? super T> predicate;
        /**
         * The upstream subscription, or CANCELLED once finished or disposed.
         */
        private Subscription upstream;

        /**
         * Indicates the AnySubscriber was done.
         */
        private boolean done;

        AnySubscriber(SingleObserver<? super Boolean> observer,
                 Predicate<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription once upstream is set; downstream receives
            // this as its Disposable before any request, so it can dispose early.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                downstream.onSubscribe(this);

                // Unbounded demand, since every value must be tested and none is forwarded.
                subscription.request(java.lang.Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            // Values that arrive after a match or a termination are dropped.
            if (done) {
                return;
            }
            boolean booleanValue;

            try {
                booleanValue = predicate.test(t);
            } catch (Throwable th) {
                // Fatal errors are rethrown; for any other error upstream is cancelled and the
                // error goes to onError, which delivers it because done is still false.
                Exceptions.throwIfFatal(th);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(th);
                return;
            }
            if (booleanValue) {
                // done is set before onSuccess, so a later onComplete or onError from upstream is
                // ignored. Example: values 1, 2, 3 with test x > 1 gives 1 false, then 2 true and
                // success(true); 3 is dropped.
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public final void onError(Throwable th) {
            // A Single allows one terminal event, so an error after termination goes to
            // Logger.onError instead.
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
            // Completion without a match yields FALSE, so an empty source also gives false.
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
            // Also true after normal termination, since every terminal path sets CANCELLED.
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
