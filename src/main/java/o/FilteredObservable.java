/*
 * Each subscriber gets its own FilteredObserver on the source, which forwards items and ends the
 * stream after the first item the predicate accepts. The observer hands itself to downstream as
 * the Disposable, so disposing downstream disposes the upstream subscription. A done flag shared
 * by onNext, onError and onComplete lets at most one terminal event reach downstream.
 */
package o;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;

// Relays items until one matches the predicate, then completes
public final class FilteredObservable<T> extends UpstreamObservable<T, T> {

    private Predicate<? super T> predicate;

    public FilteredObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(Observer<? super T> obs) {
        source.subscribe(new FilteredObserver<>(obs, predicate));
    }

    static final class FilteredObserver<T> implements Observer<T>,
            Disposable {

        private Observer<? super T> downstream;

        private Disposable upstream;

        private Predicate<? super T> predicate;

        private boolean done;

        FilteredObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Disposable s) {
            // validate accepts only the first subscription, so a second one cannot replace
            // upstream.
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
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

        @Override
        public final void onNext(T value) {
            if (done) {
                return;
            }
            // The item is emitted before it is tested, so the matching item itself reaches
            // downstream: for 1, 2, 3 with x -> x == 2, downstream sees 1 and 2, then completes.
            downstream.onNext(value);
            boolean matched = false;
            try {
                matched = predicate.test(value);
            } catch (Throwable ex) {
                // Fatal errors are rethrown; other errors stop upstream and go through onError,
                // which sets done so no later items are relayed.
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }
            if (matched) {
                // Setting done first means any item or error the upstream still sends is dropped
                // or sent to RxJavaPlugins.
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }
    }
}
