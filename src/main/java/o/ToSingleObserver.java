package o;

/** Completes once the wrapped single succeeds, discarding its value. */
public final class ToSingleObserver<T> extends CompletableBase {
    private SingleBase<T> sink;

    public ToSingleObserver(SingleBase<T> source) {
        this.sink = source;
    }

    @Override
    public final void subscribeActual(CompletableListener singleObserver) {
        // Each downstream subscription subscribes the source again.
        this.sink.subscribe(new ObserverImpl<>(singleObserver));
    }

    static final class ObserverImpl<T> implements SingleListener<T> {
        private CompletableListener downstream;

        ObserverImpl(CompletableListener singleObserver) {
            this.downstream = singleObserver;
        }

        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        /**
         * The source's disposable is handed downstream unchanged.
         */
        public final void onSubscribe(DisposableHandle d) {
            this.downstream.onSubscribe(d);
        }

        /**
         * The value is dropped, and a single success becomes one completion.
         */
        public final void onSuccess(T value) {
            this.downstream.onComplete();
        }
    }
}
