/*
 * Emits each element of an Iterable to an Observer and then completes. The iterator and its first
 * hasNext are checked up front: an empty source completes at once, and otherwise an
 * IteratorSubscription is handed to onSubscribe. A fusing observer pulls elements through poll;
 * otherwise subscribeActual pushes them in a loop. Each caught failure goes to ErrorHandler.report
 * before the observer gets onError.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Iterator;

public final class VideoOutputSourceState<T> extends Observable<T> {
    private Iterable<? extends T> source;

    public VideoOutputSourceState(Iterable<? extends T> iterable) {
        this.source = iterable;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // A failure from iterator() or the first hasNext() ends things through
        // EmptyDisposable.error, which calls onSubscribe and then onError on the observer.
        Iterator it;
        try {
            it = this.source.iterator();
        } catch (Throwable e) {
            ErrorHandler.report(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        boolean hasNext;
        try {
            hasNext = it.hasNext();
        } catch (Throwable e) {
            ErrorHandler.report(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        if (hasNext) {
            VideoOutputSourceState.IteratorSubscription iteratorSubscription = new VideoOutputSourceState.IteratorSubscription(observer, it);
            observer.onSubscribe(iteratorSubscription);
            // fastPath is set during onSubscribe when the observer accepted fusion; it then drains
            // the iterator through poll, so this loop must not also consume it.
            if (!iteratorSubscription.fastPath) {
                while (!iteratorSubscription.isDisposed()) {
                    Object requireNonNull;
                    try {
                        requireNonNull = NullChecks.requireNonNull(iteratorSubscription.iterator.next(), "The iterator returned a null value");
                    } catch (Throwable e) {
                        ErrorHandler.report(e);
                        iteratorSubscription.observer.onError(e);
                        return;
                    }
                    iteratorSubscription.observer.onNext(requireNonNull);
                    // Disposal during onNext is checked before hasNext runs again, so a disposed
                    // subscription never touches the iterator or receives onComplete.
                    if (!iteratorSubscription.isDisposed()) {
                        boolean hasNext2;
                        try {
                            hasNext2 = iteratorSubscription.iterator.hasNext();
                        } catch (Throwable e) {
                            ErrorHandler.report(e);
                            iteratorSubscription.observer.onError(e);
                            return;
                        }
                        if (!hasNext2) {
                            if (!iteratorSubscription.isDisposed()) {
                                iteratorSubscription.observer.onComplete();
                                return;
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            }
            return;
        }
        EmptyDisposable.complete(observer);
    }

    static final class IteratorSubscription<T> extends FusedQueueDisposable<T> {
        private boolean done;
        /**
         * Volatile so that a dispose call from another thread is seen by the emission loop.
         */
        private volatile boolean disposed;
        boolean fastPath;
        /**
         * False until the first poll; that first element needs no hasNext because subscribeActual
         * already saw one.
         */
        private boolean firstRun;
        final Observer<? super T> observer;
        final Iterator<? extends T> iterator;

        IteratorSubscription(Observer<? super T> observer, Iterator<? extends T> it) {
            this.observer = observer;
            this.iterator = it;
        }

        @Override
        public final int requestFusion(int i) {
            if ((i & 1) == 0) {
                return 0;
            }
            this.fastPath = true;
            return 1;
        }

        @Override
        public final T poll() {
            if (this.done) {
                return null;
            }
            if (this.firstRun) {
                if (!this.iterator.hasNext()) {
                    this.done = true;
                    return null;
                }
            } else {
                this.firstRun = true;
            }
            return NullChecks.requireNonNull(this.iterator.next(), "The iterator returned a null value");
        }

        @Override
        public final boolean isEmpty() {
            return this.done;
        }

        @Override
        public final void clear() {
            this.done = true;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }
    }
}
