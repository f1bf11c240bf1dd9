/*
 * Wraps a Single so an action runs after its observer receives success or error. Each subscription
 * wraps the observer in a DoFinallyObserver that shares the action. That observer passes itself
 * downstream, so disposing it reaches the upstream. Dispose does not run the action.
 */
package o;

import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleOnFinally<T> extends Single<T> {
    private SingleSource<T> source;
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
            // validate rejects a second subscription: it disposes the new disposable and reports
            // the error to RxJavaPlugins.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            // The observer is notified before the action runs, so the action follows delivery of
            // the value.
            this.downstream.onSuccess(t);
            try {
                this.onFinally.run();
            } catch (Throwable error) {
                // Fatal errors are rethrown. Others go to the global handler because the observer
                // has already had its terminal signal.
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
            try {
                this.onFinally.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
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

    public SingleOnFinally(SingleSource<T> source, Action action) {
        this.source = source;
        this.onFinally = action;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        // Each subscription gets its own wrapper, so the action runs once per subscription that
        // succeeds or fails.
        this.source.subscribe(new DoFinallyObserver<>(singleObserver, this.onFinally));
    }
}
