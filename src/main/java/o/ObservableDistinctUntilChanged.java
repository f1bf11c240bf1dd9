/*
 * Wraps an upstream event source so each subscriber gets an observer that computes a key per item
 * and drops the item when the comparer reports that key equal to the previous item's key. The
 * stored key always moves to the newest item, so each item is compared with the one just before
 * it, even when that one was dropped. Items are filtered in onNext in normal mode, or in poll when
 * the downstream has fused and pulls from the queue.
 */
package o;

/**
 * Passes on an item only when its key differs from the key of the item before it.
 */
public final class ObservableDistinctUntilChanged<T, K> extends UpstreamObservable<T, T> {
    private CheckedFunction<? super T, K> keySelector;
    private CheckedBiPredicate<? super K, ? super K> comparer;

    public ObservableDistinctUntilChanged(EventSource<T> parent, CheckedFunction<? super T, K> keySelector,
                                          CheckedBiPredicate<? super K, ? super K> comparer) {
        super(parent);
        this.keySelector = keySelector;
        this.comparer = comparer;
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        source.subscribe(new DistinctUntilChangedObserver<>(observer, keySelector, comparer));
    }

    static final class DistinctUntilChangedObserver<T, K> extends FusedObserverBase<T, T> {
        /**
         * Distinguishes the first item from a later one whose key happens to be null, so lastKey
         * is only compared once this is true.
         */
        private boolean hasValue;
        private K lastKey;
        private CheckedFunction<? super T, K> keySelector;
        private CheckedBiPredicate<? super K, ? super K> comparer;

        DistinctUntilChangedObserver(EventObserver<? super T> downstream, CheckedFunction<? super T, K> keySelector,
                                     CheckedBiPredicate<? super K, ? super K> comparer) {
            super(downstream);
            this.keySelector = keySelector;
            this.comparer = comparer;
        }

        @Override
        public final void onNext(T value) {
            if (done) {
                return;
            }
            // In fused mode filtering happens in poll when the downstream pulls, so onNext
            // forwards the signal as it is.
            if (fusionMode != 0) {
                downstream.onNext(value);
                return;
            }
            try {
                K key = keySelector.apply(value);
                if (hasValue) {
                    // lastKey is replaced before the early return, so keys A, A, B emit the first
                    // A and then B.
                    boolean sameKey = comparer.test(lastKey, key);
                    lastKey = key;
                    if (sameKey) {
                        return;
                    }
                } else {
                    hasValue = true;
                    lastKey = key;
                }
            } catch (Throwable e) {
                fail(e);
                return;
            }
            downstream.onNext(value);
        }

        @Override
        public final int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public final T poll() throws Exception {
            // Loops past repeated keys, so one call returns the next distinct item, or null once
            // the queue is empty; exceptions from the key functions propagate to the caller.
            while (true) {
                T poll = queue.poll();
                if (poll == null) {
                    return null;
                }
                K key = keySelector.apply(poll);
                if (!hasValue) {
                    hasValue = true;
                    lastKey = key;
                    return poll;
                } else if (!comparer.test(lastKey, key)) {
                    lastKey = key;
                    return poll;
                } else {
                    lastKey = key;
                }
            }
        }
    }
}
