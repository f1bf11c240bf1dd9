/*
 * Declares access to a ThreadLocalElement and a no-argument reset.
 */
package o;

public interface ElementHolder {
    ThreadLocalElement getElement();

    void reset();
}
