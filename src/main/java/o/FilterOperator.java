/*
 * subscribeActual wraps each downstream observer in a fresh FilterObserver that holds the
 * predicate, then subscribes it to the source, so all per-subscription state lives in the
 * observer. The observer's done flag lets at most one terminal signal reach downstream. A failed
 * test, a predicate exception, or an upstream completion or error each sets the flag before
 * signalling. dispose and isDisposed forward to the upstream handle received in onSubscribe.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Passes items on while the predicate holds; on the first item that fails it, disposes the upstream and completes.
 */
public final class FilterOperator<T> extends UpstreamOperator<T, T> {
    private FilterPredicate<? super T> predicate;

    public final void subscribeActual(ItemObserver<? super T> itemObserver) {
        this.source.subscribe(new FilterObserver<>(itemObserver, this.predicate));
    }
    public FilterOperator(SourceStream<T> sourceStream, FilterPredicate<? super T> continuationPredicate) {
        super(sourceStream);
        this.predicate = continuationPredicate;
    }

    static final class FilterObserver<T> implements ItemObserver<T>, DisposableHandle {
        private boolean done;
        private ItemObserver<? super T> downstream;
        private FilterPredicate<? super T> predicate;
        private DisposableHandle upstream;

        public final void onNext(T t) {
            if (!this.done) {
                boolean passed;
                try {
                    passed = this.predicate.test(t);
                } catch (Throwable error) {
                    // After throwIfFatal, the upstream is disposed before the error goes through
                    // onError, which also sets done so later items are dropped.
                    FatalExceptions.throwIfFatal(error);
                    this.upstream.dispose();
                    onError(error);
                    return;
                }
                if (!passed) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onComplete();
                    return;
                }
                this.downstream.onNext(t);
            }
        }

        public final void onError(Throwable error) {
            // Once done, a further error is not forwarded downstream but handed to
            // ErrorHooks.report.
            if (this.done) {
                ErrorHooks.report(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        public final void onSubscribe(DisposableHandle disposableHandle) {
            // The handle is stored and this observer announced downstream only when
            // DisposableHelper.effectTypeIsVoIP accepts the new handle against the current one.
            if (DisposableHelper.effectTypeIsVoIP(this.upstream, disposableHandle)) {
                this.upstream = disposableHandle;
                this.downstream.onSubscribe(this);
            }
        }

        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }
        public final void dispose() {
            this.upstream.dispose();
        }

        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
        FilterObserver(ItemObserver<? super T> itemObserver, FilterPredicate<? super T> continuationPredicate) {
            this.downstream = itemObserver;
            this.predicate = continuationPredicate;
        }
    }
}
