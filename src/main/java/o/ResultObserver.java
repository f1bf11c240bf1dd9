/*
 * Callbacks for subscription, a success value, completion and errors.
 */
package o;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(Disposable handle);

    void onSuccess(T value);
}
