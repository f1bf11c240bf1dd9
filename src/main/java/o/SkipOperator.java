/*
 * Drops the first skip items from the source and passes the rest on. The subscriber requests the
 * skipped count from upstream itself, so downstream demand covers only the items it receives.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Skip a sequence of elements and only emit the remaining.
 *
 */
public final class SkipOperator<T> extends SourceOperator<T, T> {
    private long skip;

    public SkipOperator(Source<T> source, long skip) {
        super(source);
        this.skip = skip;
    }

    @Override public void subscribeActual(final Observer<? super T> observer) {
        this.source.subscribe(new SkipSubscriber<T>(observer, this.skip));
    }

    static final class SkipSubscriber<T> implements Subscriber<T>, Subscription {
        private Subscription upstream;
        private Observer<? super T> downstream;
        private long remaining;

        SkipSubscriber(Observer<? super T> actual, long n) {
            this.downstream = actual;
            this.remaining = n;
        }

        @Override public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.ProtoBufTypeBuilder(this.upstream, s)) {
                // The count is read before downstream.onSubscribe, which may request and trigger
                // onNext synchronously; this keeps the extra request equal to the original skip
                // count.
                long n = this.remaining;
                this.upstream = s;
                this.downstream.onSubscribe(this);
                s.request(n);
            }
        }

        @Override public void onNext(T t) {
            long n = this.remaining;
            // With a skip of 2, items a, b and c arrive: a and b only decrement the counter, and c
            // reaches downstream.
            if (n != 0L) {
                this.remaining = n - 1L;
                return;
            }
            this.downstream.onNext(t);
        }

        @Override public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override public void onComplete() {
            this.downstream.onComplete();
        }

        @Override public void request(long n) {
            this.upstream.request(n);
        }

        @Override public void cancel() {
            this.upstream.cancel();
        }
    }
}
