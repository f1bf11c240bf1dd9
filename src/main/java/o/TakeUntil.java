/*
 * Observable that holds off subscribing to source until other signals. Other is subscribed first,
 * and its first item or its completion subscribes source; every event from source is then
 * forwarded downstream. One SequentialDisposable, given downstream before anything else, holds the
 * current upstream: first other's subscription, then source's. An error from other before it
 * signals goes downstream instead, and source is then never subscribed.
 */
package o;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import common.Logger;
import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class TakeUntil<T, U> extends Observable<T> {
    final ObservableSource<? extends T> source;
    private ObservableSource<U> other;

    public TakeUntil(ObservableSource<? extends T> observableSource, ObservableSource<U> observableSource2) {
        this.source = observableSource;
        this.other = observableSource2;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable sequentialDisposable = new SequentialDisposable();
        // Downstream gets the container before other is subscribed, so it can dispose even while
        // still waiting on other.
        observer.onSubscribe(sequentialDisposable);
        this.other.subscribe(new OtherObserver(sequentialDisposable, observer));
    }

    final class OtherObserver implements Observer<U> {
        private boolean done;
        private TakeUntil outer = TakeUntil.this;
        final SequentialDisposable disposable;
        final Observer<? super T> downstream;

        OtherObserver(SequentialDisposable sequentialDisposable, Observer<? super T> observer) {
            this.disposable = sequentialDisposable;
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // setOnce stores other's subscription in the shared container.
            DisposableHelper.setOnce(this.disposable, disposable);
        }

        @Override
        public final void onNext(U u) {
            // Any item from other acts like completion, and done lets only the first signal
            // subscribe source.
            onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            // Once other has already signaled, a late error cannot reach downstream and goes to
            // Logger.report instead.
            if (this.done) {
                Logger.report(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            this.outer.source.subscribe(new SourceObserver());
        }

        final class SourceObserver implements Observer<T> {
            private OtherObserver outer = OtherObserver.this;

            SourceObserver() {
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                // update swaps in source's disposable and disposes other's subscription, so other
                // is no longer observed.
                this.outer.disposable.update(disposable);
            }

            @Override
            public final void onNext(T t) {
                this.outer.downstream.onNext(t);
            }

            @Override
            public final void onError(Throwable th) {
                this.outer.downstream.onError(th);
            }

            @Override
            public final void onComplete() {
                this.outer.downstream.onComplete();
            }
        }
    }
}
