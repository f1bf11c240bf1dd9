/*
 * Contract for receiving values of type T, checking disposal and signalling without a value.
 */
package o;

public interface recoverAndThrow<T> {

    void effectTypeIsVoIP(final T value);

    boolean isDisposed();

    void native_onBookmarkMouseUpEvent();
}
