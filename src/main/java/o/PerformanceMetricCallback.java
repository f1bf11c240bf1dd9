package o;

/**
 * Declares a callback that receives either a typed success value or a Throwable.
 */
public interface PerformanceMetricCallback<V> {
    void onSuccess(V value);

    void onError(Throwable t);
}
