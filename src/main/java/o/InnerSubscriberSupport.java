/*
 * Callbacks through which inner queued subscribers report items, errors and completion to an owner
 * that also exposes drain().
 */
package o;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

public interface InnerSubscriberSupport<T> {
    void onInnerComplete(InnerQueuedSubscriber<T> innerQueuedSubscriber);

    void drain();

    void onInnerNext(InnerQueuedSubscriber<T> innerQueuedSubscriber, T t);

    void onInnerError(InnerQueuedSubscriber<T> innerQueuedSubscriber, Throwable th);
}
