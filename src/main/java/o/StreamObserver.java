/*
 * Declares the four stream callbacks: subscription, each item, error and completion.
 */
package o;

import io.reactivex.disposables.Disposable;

public interface StreamObserver<T> {
    void onSubscribe(Disposable subscription);

    void onNext(T item);

    void onError(Throwable th);

    void onComplete();
}
