/*
 * Receives an error or completion signal and reports whether it has been disposed.
 */
package o;

public interface Emitter {

    void onError(Throwable e);

    void onComplete();

    boolean isDisposed();
}
