package o;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Runs onFinally once, after the downstream gets success or error.
 */
public final class SingleOnFinally<T> extends SingleBase<T> {
    private Source<T> source;
    private Action onFinally;

    static final class DoFinallyObserver<T> implements SingleObserver<T>, Disposable {
        private Disposable upstream;
        private SingleObserver<? super T> downstream;
        private Action onFinally;

        DoFinallyObserver(SingleObserver<? super T> singleObserver, Action action) {
            this.downstream = singleObserver;
            this.onFinally = action;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Accepts only the first Disposable, so a repeated onSubscribe cannot replace
            // upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            // Downstream is signalled before onFinally, so the action runs after the consumer has
            // the value.
            this.downstream.onSuccess(t);
            try {
                this.onFinally.run();
            } catch (Throwable error) {
                // Downstream has already terminated, so action failures go to the global handler;
                // fatal errors are rethrown.
                FatalErrors.throwIfFatal(error);
                GlobalErrorHandler.onError(error);
            }
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
            try {
                this.onFinally.run();
            } catch (Throwable error) {
                FatalErrors.throwIfFatal(error);
                GlobalErrorHandler.onError(error);
            }
        }

        @Override
        public final void dispose() {
            // Disposing never runs onFinally; only success or error does.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }

    public SingleOnFinally(Source<T> source, Action action) {
        this.source = source;
        this.onFinally = action;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new DoFinallyObserver<>(singleObserver, this.onFinally));
    }
}
