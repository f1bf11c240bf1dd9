/*
 * Marker interface: a Source of T that adds no members.
 */
package o;

public interface ValueSource<T> extends Source<T> {

}
