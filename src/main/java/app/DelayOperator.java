/*
 * Delays each event from a source by a fixed time before passing it on. Each subscription gets its
 * own scheduler worker. DelayObserver takes the upstream events and schedules OnNext, OnComplete
 * and OnError tasks on that worker with the delay. The error is delayed only when delayError is
 * true; otherwise it is scheduled at once.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class DelayOperator<T>
extends UpstreamObservable<T, T> {
    private long delay;
    private boolean delayError;
    private TimeUnit unit;
    private TaskScheduler scheduler;

    /**
     * The last argument sets delayError; the delay l is read in the given timeUnit.
     */
    public DelayOperator(EventSource<T> source, long l, TimeUnit timeUnit, TaskScheduler taskScheduler, boolean bl) {
        super(source);
        this.delay = l;
        this.unit = timeUnit;
        this.scheduler = taskScheduler;
        this.delayError = bl;
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        // Events are serialized unless errors keep the delay
        observer = !this.delayError ? new SerializedEventObserver<T>(observer) : observer;
        // A new worker for each subscriber keeps one subscriber's scheduled events and disposal
        // apart from another's.
        TaskScheduler.Worker worker = this.scheduler.createWorker();
        this.source.subscribe(new DelayObserver<T>((EventObserver<T>)observer, this.delay, this.unit, worker, this.delayError));
    }

    static final class DelayObserver<T>
    implements EventObserver<T>,
    DisposableResource {
        private long delay;
        final EventObserver<? super T> downstream;
        private boolean delayError;
        private TimeUnit unit;
        final TaskScheduler.Worker worker;
        private DisposableResource upstream;

        DelayObserver(EventObserver<? super T> observer, long l, TimeUnit timeUnit, TaskScheduler.Worker worker, boolean bl) {
            this.downstream = observer;
            this.delay = l;
            this.unit = timeUnit;
            this.worker = worker;
            this.delayError = bl;
        }

        @Override
        public final void onSubscribe(DisposableResource disposable) {
            // Only the first upstream is accepted. The downstream is handed this observer, not the
            // upstream, so its dispose call reaches both the upstream and the worker.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            this.worker.schedule(new OnNext(t), this.delay, this.unit);
        }

        @Override
        public final void onError(Throwable throwable) {
            // Without delayError the error goes out with zero delay and can overtake items still
            // waiting. With a delay of 100 ms, an item at 0 ms and an error at 50 ms, the error
            // runs at 50 ms while the item is due at 100 ms. With delayError the error runs at 150
            // ms.
            this.worker.schedule(new OnError(throwable), this.delayError ? this.delay : 0L, this.unit);
        }

        @Override
        public final void onComplete() {
            this.worker.schedule(new OnComplete(), this.delay, this.unit);
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // Reports only the worker's state, and OnComplete and OnError dispose the worker too,
            // so a terminal event is reflected here as well as an explicit dispose.
            return this.worker.isDisposed();
        }

        final class OnComplete
        implements Runnable {
            private DelayObserver parent = DelayObserver.this;

            OnComplete() {
            }

            /**
             * The finally block releases the worker even if the downstream onComplete throws.
             */
            @Override
            public final void run() {
                try {
                    this.parent.downstream.onComplete();
                }
                finally {
                    this.parent.worker.dispose();
                }
            }
        }

        final class OnError
        implements Runnable {
            private DelayObserver parent = DelayObserver.this;
            private final Throwable error;

            OnError(Throwable throwable) {
                this.error = throwable;
            }

            @Override
            public final void run() {
                // As with completion, the worker is disposed in finally even if the downstream
                // onError throws.
                try {
                    this.parent.downstream.onError(this.error);
                }
                finally {
                    this.parent.worker.dispose();
                }
            }
        }

        final class OnNext
        implements Runnable {
            private DelayObserver parent = DelayObserver.this;
            private final T value;

            OnNext(T t) {
                this.value = t;
            }

            /**
             * Unlike the terminal tasks, this leaves the worker running, since more items may
             * follow.
             */
            @Override
            public final void run() {
                this.parent.downstream.onNext(this.value);
            }
        }

    }

}
