package o;

/**
 * A Filter is a general yes/no test of any object.
 */
public interface Filter<T> {
    /**
     * Returns true when rest passes the test, false otherwise.
     */
    boolean accept(T rest);
}
