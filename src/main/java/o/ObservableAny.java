package o;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Emits {@code true} as soon as an item matches the predicate, or {@code false}
 * if the source completes without a match.
 */
public final class ObservableAny<T> extends UpstreamObservable<T, Boolean> {
    private ItemPredicate<? super T> predicate;

    public ObservableAny(SubscribableSource<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super Boolean> observer) {
        source.subscribe(new AnyObserver<>(observer, predicate));
    }

    static final class AnyObserver<T> implements StreamObserver<T>, DisposableResource {
        private boolean done;
        private DisposableResource upstream;
        private StreamObserver<? super Boolean> downstream;
        private ItemPredicate<? super T> predicate;

        AnyObserver(StreamObserver<? super Boolean> actual, ItemPredicate<? super T> predicate2) {
            this.downstream = actual;
            this.predicate = predicate2;
        }

        @Override
        public final void onSubscribe(DisposableResource d) {
            // A second subscription is rejected by validate, so upstream is set only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Items arriving after a match or error are ignored.
            if (this.done) {
                return;
            }
            boolean matched;
            try {
                matched = this.predicate.test(t);
            } catch (Throwable th) {
                // Fatal errors are rethrown; others cancel the source and reach downstream as
                // onError.
                FatalErrors.throwIfFatal(th);
                this.upstream.dispose();
                onError(th);
                return;
            }
            if (matched) {
                // Done is set before emitting so a later upstream completion cannot also emit
                // false.
                this.done = true;
                this.upstream.dispose();
                this.downstream.onNext(Boolean.TRUE);
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // Downstream has already terminated, so a late error goes to UndeliverableErrors
                // instead.
                UndeliverableErrors.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Completing without any match yields a single false.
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
