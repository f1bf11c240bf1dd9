/*
 * Contract for state queries, clear, flush, reset, and merging in another appearance.
 */
package o;

public interface SignatureAppearance {
    boolean isClosed();
    boolean isEmpty();
    boolean isLocked();
    boolean isValid();
    void clear();

    void flush();

    boolean merge(SignatureAppearance other);

    void reset();
}
