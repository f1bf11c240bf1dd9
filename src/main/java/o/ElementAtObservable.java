/*
 * Emits only the element at a given zero-based position of the upstream sequence, then completes.
 * If the upstream completes too early, it emits the default value, completes empty or fails with
 * NoSuchElementException. The outer class only holds the settings and hands them to a fresh
 * ElementAtObserver on each subscription. The observer counts items and sits between upstream and
 * downstream as their disposable.
 */
package o;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.ObservableSource;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ElementAtObservable<T> extends UpstreamObservable<T, T> {
    private T defaultValue;
    private boolean errorOnEmpty;
    private long index;

    static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        /**
         * Counts the items seen so far, which is also the index of the next item to arrive.
         */
        private long count;
        private T defaultValue;
        private Observer<? super T> downstream;
        /**
         * Set once a terminal signal has been sent, so later upstream events are ignored or
         * rerouted.
         */
        private boolean done;
        private boolean errorOnEmpty;
        private long targetIndex;
        private Disposable upstream;

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        ElementAtObserver(Observer<? super T> downstream, long targetIndex, T defaultValue, boolean errorOnEmpty) {
            this.downstream = downstream;
            this.targetIndex = targetIndex;
            this.defaultValue = defaultValue;
            this.errorOnEmpty = errorOnEmpty;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Downstream receives this observer, so disposing downstream disposes the upstream
                // link.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                long current = this.count;
                // With targetIndex 2, the items a, b, c are seen with count 0, 1, 2, so c is
                // emitted and the upstream is cut off.
                if (current == this.targetIndex) {
                    this.done = true;
                    // Upstream is disposed before emitting so it stops producing, and done drops
                    // any item already in flight.
                    this.upstream.dispose();
                    this.downstream.onNext(t);
                    this.downstream.onComplete();
                    return;
                }
                this.count = current + 1;
            }
        }

        @Override
        public final void onError(Throwable error) {
            if (this.done) {
                // An error after termination cannot reach downstream, so it goes to the global
                // RxJava error handler.
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                T t = this.defaultValue;
                // A non-null default is emitted before completing. A null default completes empty
                // unless errorOnEmpty is set, which gives NoSuchElementException.
                if (t != null || !this.errorOnEmpty) {
                    if (t != null) {
                        this.downstream.onNext(t);
                    }
                    this.downstream.onComplete();
                    return;
                }
                this.downstream.onError(new NoSuchElementException());
            }
        }
    }

    public ElementAtObservable(ObservableSource<T> source, long index, T defaultValue, boolean errorOnEmpty) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorOnEmpty = errorOnEmpty;
    }

    @Override
    public final void subscribeActual(Observer<? super T> downstream) {
        this.source.subscribe(new ElementAtObserver<>(downstream, this.index, this.defaultValue, this.errorOnEmpty));
    }
}
