/*
 * Holds two long values in non-final, package-visible fields set by the constructor.
 */
package app;

public final class LongPair {
    long first;
    long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
