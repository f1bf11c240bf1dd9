package o;

import com.google.errorprone.annotations.DoNotMock;

/**
 * A {@link java.util.concurrent.Future} that can run listeners once its computation is complete.
 */
@DoNotMock(
        "Use the methods in Futures (like immediateFuture) or SettableFuture")
public interface ListenableResult<V>
        extends java.util.concurrent.Future<V> {
    /**
     * Registers a listener to be run on the given executor when the computation is complete.
     *
     * @param listener the listener to run
     * @param executor the executor to run the listener on
     */
    void addListener(java.lang.Runnable listener, java.util.concurrent.Executor executor);
}
