/*
 * Wraps a source so that each subscription puts a per-subscriber observer between the source and
 * the downstream, running the parent's callbacks around each signal. The observer keeps the
 * upstream resource and switches it to DISPOSED once a terminal signal is delivered or it is
 * disposed, which makes later signals no-ops. Failures in the subscribe, success and complete
 * callbacks become downstream errors, while failures in the after-terminate and dispose callbacks
 * go to GlobalErrorHandler.
 */
package o;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Calls the given callbacks when the observer of the source receives its events or is disposed.
 */
public final class SingleDoOnEvents<T> extends AbstractWithUpstream<T, T> {

    /**
     * These callbacks are shared by every observer this operator creates and each is invoked
     * without a null check, so none may be null.
     */
    final ValueConsumer<? super DisposableResource> onSubscribe;
    final ValueConsumer<? super T> onSuccess;
    final ValueConsumer<? super Throwable> onError;
    final ThrowingRunnable onComplete;
    final ThrowingRunnable onAfterTerminate;
    final ThrowingRunnable onDispose;

    public SingleDoOnEvents(ValueSource<T> source,
                            ValueConsumer<? super DisposableResource> onSubscribe,
                            ValueConsumer<? super T> onSuccess,
                            ValueConsumer<? super Throwable> onError,
                            ThrowingRunnable onComplete,
                            ThrowingRunnable onAfterTerminate,
                            ThrowingRunnable onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super T> observer) {
        // Each subscription gets its own observer, and all per-subscription state lives there.
        source.subscribe(new DoOnEventObserver<T>(observer, this));
    }

    static final class DoOnEventObserver<T> implements ValueObserver<T>, DisposableResource {

        private ValueObserver<? super T> downstream;
        /**
         * Null until onSubscribe accepts a resource, then DISPOSED after any terminal signal,
         * disposal or failed subscribe callback.
         */
        private DisposableResource upstream;

        private SingleDoOnEvents<T> parent;

        DoOnEventObserver(ValueObserver<? super T> actual, SingleDoOnEvents<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public final void dispose() {
            // A failing onDispose is reported globally and never prevents the upstream from being
            // disposed.
            try {
                parent.onDispose.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                GlobalErrorHandler.onError(e);
            }
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(DisposableResource d) {
            // DisposableHelper.validate returns false for a null resource or when one is already
            // set, disposing the new one in that case.
            if (!DisposableHelper.validate(upstream, d)) {
                return;
            }

            // If the subscribe callback throws, the new resource is disposed and
            // EmptyDisposable.error gives the downstream a subscription followed by the error.
            try {
                parent.onSubscribe.accept(d);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(e, downstream);
                return;
            }

            // Stored before downstream.onSubscribe so that a dispose call made from inside that
            // callback reaches the real upstream.
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public final void onSuccess(T t) {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }

            // If the success callback throws, the value is dropped and the downstream receives
            // onError instead.
            try {
                parent.onSuccess.accept(t);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                handleError(e);
                return;
            }

            // Marked before delivery so that any signal arriving afterwards is ignored.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(t);

            try {
                // Runs after the downstream has its value, so a failure here cannot change the
                // outcome and is reported globally.
                parent.onAfterTerminate.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                GlobalErrorHandler.onError(e);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (upstream == DisposableHelper.DISPOSED) {
                // An error arriving after termination has nowhere to go, so it is reported
                // globally rather than lost.
                GlobalErrorHandler.onError(e);
                return;
            }

            handleError(e);
        }

        private void handleError(Throwable e) {
            try {
                parent.onError.accept(e);
            } catch (Throwable ex) {
                // Both errors are kept: a source error plus a failing error callback reach the
                // downstream as one CompositeException holding both.
                Throwable[] errors = {e, ex};
                FatalErrors.throwIfFatal(ex);
                e = new CompositeException(errors);
            }

            // handleError is also reached from failing success and complete callbacks, so it marks
            // termination itself.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);

            try {
                parent.onAfterTerminate.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                GlobalErrorHandler.onError(ex);
            }
        }

        @Override
        public final void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }

            try {
                // A failing complete callback turns completion into an error through handleError.
                parent.onComplete.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                handleError(e);
                return;
            }

            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();

            try {
                parent.onAfterTerminate.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                GlobalErrorHandler.onError(e);
            }
        }
    }
}
