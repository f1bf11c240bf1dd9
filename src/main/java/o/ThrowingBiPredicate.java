/*
 * A two-argument predicate whose test may throw a checked exception.
 */
package o;

public interface ThrowingBiPredicate<T1, T2> {
    boolean test(T1 t1, T2 t2) throws java.lang.Exception;
}
