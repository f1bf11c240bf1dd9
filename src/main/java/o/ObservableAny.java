/*
 * Turns a source of items into a single Boolean result by testing each item against a predicate.
 * Each subscriber gets its own AnyObserver, which sits between the upstream source and the
 * downstream observer. On the first match it disposes upstream and emits TRUE then completes. If
 * the source completes with no match it emits FALSE, and a predicate failure disposes upstream and
 * becomes the error. A shared done flag keeps the downstream from getting a second terminal
 * signal.
 */
package o;

import io.reactivex.ObservableSource;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Emits {@code true} as soon as an item matches the predicate, or {@code false}
 * if the source completes without a match.
 */
public final class ObservableAny<T> extends UpstreamObservable<T, Boolean> {
    private Predicate<? super T> predicate;

    public ObservableAny(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(Observer<? super Boolean> observer) {
        // A fresh AnyObserver per subscription keeps the done flag separate for each subscriber.
        source.subscribe(new AnyObserver<>(observer, predicate));
    }

    static final class AnyObserver<T> implements Observer<T>, Disposable {
        /**
         * Set once a terminal signal has gone downstream; later items are dropped, onComplete does
         * nothing and onError goes to the global handler.
         */
        private boolean done;
        private Disposable upstream;
        private Observer<? super Boolean> downstream;
        private Predicate<? super T> predicate;

        AnyObserver(Observer<? super Boolean> actual, Predicate<? super T> predicate2) {
            this.downstream = actual;
            this.predicate = predicate2;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second subscription while upstream is already set, and only a
            // valid one passes this observer downstream as its Disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            boolean matched;
            try {
                matched = this.predicate.test(t);
            } catch (Throwable th) {
                // Fatal errors are rethrown; for any other error the upstream is disposed first so
                // the source stops before the error is reported.
                Exceptions.throwIfFatal(th);
                this.upstream.dispose();
                onError(th);
                return;
            }
            if (matched) {
                // done is set before emitting, so a later upstream onComplete cannot also emit
                // FALSE.
                this.done = true;
                this.upstream.dispose();
                this.downstream.onNext(Boolean.TRUE);
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // The downstream already has its terminal signal, so a late error goes to the
                // global handler.
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // For example, items 1, 2, 3 with predicate x > 5 reach here unmatched, giving FALSE
            // then completion.
            if (!this.done) {
                this.done = true;
                this.downstream.onNext(Boolean.FALSE);
                this.downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
