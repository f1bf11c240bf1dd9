/*
 * Collects upstream items into a collection from the supplier and emits that collection downstream
 * each time a separate boundary publisher signals, starting a new one in its place.
 * BufferSubscriber subscribes to the source and holds the current buffer under its own lock. It
 * creates a BoundarySubscriber whose onNext, onError and onComplete forward to the parent's next,
 * onError and onComplete. Completion from either side queues the last buffer and drains it.
 * Cancelling disposes the boundary subscription and cancels upstream.
 */
package o;

import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BoundaryBufferFlowable<T, U extends Collection<? super T>, B> extends UpstreamStream<T, U> {
    /**
     * Every item from this publisher closes the current buffer; the item values themselves are
     * ignored.
     */
    private StreamPublisher<B> boundary;
    private Callable<U> bufferSupplier;

    /**
     * Only the arrival of boundary signals matters here; each item value is discarded before the
     * parent is notified.
     */
    static final class BoundarySubscriber<T, U extends Collection<? super T>, B> extends DisposingSubscriber<B> {
        private BufferSubscriber<T, U, B> parent;

        BoundarySubscriber(BufferSubscriber<T, U, B> parent) {
            this.parent = parent;
        }

        @Override
        public final void onNext(B b) {
            this.parent.next();
        }

        @Override
        public final void onError(Throwable th) {
            this.parent.onError(th);
        }

        @Override
        public final void onComplete() {
            this.parent.onComplete();
        }
    }

    /**
     * The buffer field is null until onSubscribe installs one and again after completion, which
     * turns onNext, onComplete and next into no-ops at those times.
     */
    static final class BufferSubscriber<T, U extends Collection<? super T>, B> extends QueueDrainingSubscriber implements StreamSubscription, DisposableResource {
        private U buffer;
        private Callable<U> bufferSupplier;
        private DisposableResource boundaryDisposable;
        private StreamSubscription upstream;

        @Override
        public final boolean accept(StreamSubscriber streamSubscriber, Object obj) {
            // Forwards each drained buffer unchanged to downstream; the subscriber argument is not
            // used.
            Collection collection = (Collection) obj;
            StreamSubscriber subscriber = (StreamSubscriber) this.downstream;
            subscriber.onNext(collection);
            return true;
        }

        private StreamPublisher<B> boundary;

        BufferSubscriber(StreamSubscriber<? super U> streamSubscriber, Callable<U> callable, StreamPublisher<B> publisher) {
            // Buffers waiting for delivery are held in this multi-producer queue until a drain
            // hands them downstream.
            super(streamSubscriber, new MpscLinkedQueue<>());
            this.bufferSupplier = callable;
            this.boundary = publisher;
        }

        @Override
        public final void onSubscribe(StreamSubscription subscription) {
            // A second subscription is rejected when upstream is already set.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                U newBuffer;
                try {
                    // If the supplier throws or returns null, upstream is cancelled and downstream
                    // gets the error through an empty subscription, so the boundary is never
                    // subscribed.
                    newBuffer = NullChecks.requireNonNull(this.bufferSupplier.call(), "The buffer supplied is null");
                } catch (Throwable th) {
                    Errors.throwIfFatal(th);
                    this.cancelled = true;
                    subscription.cancel();
                    EmptySubscription.error(th, this.downstream);
                    return;
                }
                this.buffer = newBuffer;
                BoundarySubscriber<T, U, B> boundarySubscriber = new BoundarySubscriber<>(this);
                // Set before downstream sees this subscriber, because cancel() disposes it
                // unconditionally and downstream may cancel inside onSubscribe.
                this.boundaryDisposable = boundarySubscriber;
                this.downstream.onSubscribe(this);
                // A downstream cancel during onSubscribe skips both the request and the boundary
                // subscription.
                if (!this.cancelled) {
                    // Upstream is requested without bound, so items keep filling the buffer
                    // whatever downstream has requested.
                    subscription.request(Long.MAX_VALUE);
                    this.boundary.subscribe(boundarySubscriber);
                }
            }
        }

        @Override
        public final void onNext(Object obj) {
            // The lock keeps add from racing with next() swapping in a fresh buffer.
            synchronized (this) {
                U u = this.buffer;
                if (u != null) {
                    u.add((T) obj);
                }
            }
        }

        @Override
        public final void onError(Throwable th) {
            // Upstream and boundary are stopped before downstream sees the error.
            cancel();
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            U u;
            // Taking and nulling the buffer under the lock lets only the first of upstream or
            // boundary completion emit the final buffer.
            synchronized (this) {
                u = this.buffer;
                if (u == null) {
                    return;
                }
                this.buffer = null;
            }
            ((OfferableQueue) this.queue).offer((Object) u);
            this.done = true;
            // Only the caller that finds wip at zero starts the drain.
            if (this.wip.getAndIncrement() == 0) {
                QueueDrainer.drain(this.queue, this.downstream, false, this, this);
            }
        }

        @Override
        public final void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.boundaryDisposable.dispose();
                this.upstream.cancel();
                // When no drain is running, pending buffers are dropped at once.
                if (this.wip.getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        // Called on each boundary signal: swaps in a fresh buffer and emits the previous one.
        final void next() {
            U collection;
            try {
                collection = NullChecks.requireNonNull(this.bufferSupplier.call(), "The buffer supplied is null");
            } catch (Throwable th) {
                Errors.throwIfFatal(th);
                cancel();
                this.downstream.onError(th);
                return;
            }
            U u;
            synchronized (this) {
                u = this.buffer;
                // A null buffer means the operator already completed, so the freshly supplied
                // collection is discarded.
                if (u == null) {
                    return;
                }
                this.buffer = collection;
            }
            // The previous buffer goes to the inherited emit with this as the disposable.
            emit(u, this);
        }

        @Override
        public final void dispose() {
            cancel();
        }

        @Override
        public final boolean isDisposed() {
            return this.cancelled;
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                Requests.add(this.requested, n);
            }
        }
    }

    public BoundaryBufferFlowable(Stream<T> source, StreamPublisher<B> publisher, Callable<U> callable) {
        super(source);
        this.boundary = publisher;
        this.bufferSupplier = callable;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super U> subscriber) {
        // Each subscription gets its own BufferSubscriber, so buffers are never shared between
        // subscribers; downstream is wrapped in SerializingSubscriber.
        this.source.subscribe(new BufferSubscriber(new SerializingSubscriber<>(subscriber), this.bufferSupplier, this.boundary));
    }
}
