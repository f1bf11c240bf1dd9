package o;

import org.reactivestreams.Subscription;

/**
 * Callback set for one stream: subscription handle, items, then error or completion.
 */
public interface StreamObserver<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable th);

    void onComplete();
}
