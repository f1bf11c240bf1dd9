/*
 * A subtype of TypedHandler that adds no members of its own.
 */
package o;

public interface PropertyUpdater<T> extends TypedHandler<T> {
}
