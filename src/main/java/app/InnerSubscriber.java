/*
 * Declares callbacks for receiving values and errors, and a disposal check.
 */
package app;

public interface InnerSubscriber<T> {

    void onNext(T value);

    boolean onError(Throwable e);

    boolean isDisposed();
}
