/*
 * Compares two values of one type for equality by a caller-defined rule.
 */
package o;

public interface PairEquality<T> {

    boolean areEqual(T first, T second);
}
