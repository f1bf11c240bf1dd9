/*
 * Forwards at most limit items from the upstream source to an observer, then completes the
 * observer and disposes the upstream. subscribeActual wraps each observer in a TakeSubscriber that
 * counts down its own copy of the limit. A zero limit completes at once without passing anything
 * through. After the subscriber is done, further items and completions are ignored, and a late
 * error goes to the global handler.
 */
package o;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.ObservableSource;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Emits at most {@code limit} items from the source, then completes.
 */
public final class TakeObservable<T> extends UpstreamObservable<T, T> {
    private long limit;

    public TakeObservable(ObservableSource<T> upstream, long limit) {
        super(upstream);
        this.limit = limit;
    }

    static final class TakeSubscriber<T> implements Observer<T>, Disposable {
        private Disposable upstream;
        private boolean done;
        private Observer<? super T> downstream;
        private long remaining;

        TakeSubscriber(Observer<? super T> downstream, long limit) {
            this.downstream = downstream;
            remaining = limit;
        }

        @Override
        public final void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;

                // With nothing allowed, upstream is disposed and the downstream gets only the
                // empty onSubscribe and onComplete from EmptyDisposable, never this subscriber.
                if (remaining == 0) {
                    done = true;
                    s.dispose();

                    EmptyDisposable.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public final void onNext(T t) {
            if (!done) {
                // The count drops before the check. With limit 2 the first item leaves 1, the
                // second leaves 0 and completes, and a negative limit never forwards any item.
                long r = remaining;
                remaining = r - 1;

                if (r > 0) {
                    // Checked before forwarding so the item that uses up the limit is delivered
                    // first and onComplete follows it.
                    boolean stop = remaining == 0;

                    downstream.onNext(t);

                    if (stop) {
                        onComplete();
                    }
                }
            }
        }

        @Override
        public final void onError(Throwable t) {
            // A second terminal error is sent to RxJavaPlugins instead of downstream, which gets
            // at most one terminal signal.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream.dispose();
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new TakeSubscriber<>(observer, limit));
    }
}
