/*
 * Receives values of type T one at a time through put.
 */
package o;

public interface Sink<T>
{
    void put(final T p0);
}
