package o;

/**
 * Callback set for a subscription: handle, value, completion, or error.
 */
public interface ResultObserver<T> {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(SubscriptionHandle handle);

    void onSuccess(T value);
}
