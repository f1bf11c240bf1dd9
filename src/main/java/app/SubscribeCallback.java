package app;

import io.reactivex.disposables.Disposable;

/**
 * Receives the Disposable of a new RxJava subscription through onSubscribe.
 */
public interface SubscribeCallback {

    public void onSubscribe(Disposable disposable);
}
