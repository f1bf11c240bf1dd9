/*
 * Emits, as a Maybe, the Flowable item at a zero-based index, or completes empty if the source
 * ends first. subscribeActual wraps each observer in an ElementAtSubscriber, which requests every
 * item, counts them and cancels upstream once the index is reached. fuseToFlowable instead hands
 * the same source and index to FlowableElementAt, with no default item and no error when items are
 * too few.
 */
package o;

import io.reactivex.Maybe;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.Flowable;
import io.reactivex.MaybeObserver;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.internal.operators.flowable.FlowableElementAt;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * 只是返回给定索引的值的MaybeSource。
 * <p>
 *
 * @param <T>值的类型
 */
public final class ElementAtMaybe<T> extends Maybe<T> implements FuseToFlowable<T> {

    private Flowable<T> source;

    private long index;

    public ElementAtMaybe(Flowable<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> t) {
        source.subscribe(new ElementAtSubscriber<T>(t, index));
    }

    @Override
    public final Flowable<T> fuseToFlowable() {
        return new FlowableElementAt<T>(source, index, null, false);
    }

    static final class ElementAtSubscriber<T> implements Subscriber<T>, Disposable {
        private MaybeObserver<? super T> downstream;

        private long index;

        private long count;

        private Subscription upstream;

        private boolean done;

        ElementAtSubscriber(MaybeObserver<? super T> actual, long index) {
            this.downstream = actual;
            this.index = index;
        }

        @Override
        public final void onSubscribe(Subscription upstream) {
            if (SubscriptionHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
                // Requests without limit because items before the index are counted and dropped,
                // not buffered.
                upstream.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }

            long c = count;
            // Example: with index 2 the first two items are dropped as count goes 0 to 1 to 2, and
            // the third item is delivered.
            if (c == index) {
                done = true;
                // Cancels before signalling success so upstream stops sending; done also drops any
                // late onNext calls.
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(t);
                return;
            }
            count = c + 1;
        }

        @Override
        public final void onError(Throwable t) {
            if (done) {
                // An error after termination goes to the global RxJava handler, since the observer
                // has already received a terminal signal.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Marks upstream cancelled even when already done, so isDisposed turns true after the
            // source completes.
            upstream = SubscriptionHelper.CANCELLED;
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            // True after dispose, success, error or completion, since each of them sets upstream
            // to CANCELLED.
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
