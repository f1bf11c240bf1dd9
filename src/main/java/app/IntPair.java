/*
 * Mutable holder for two int values, both starting at zero.
 */
package app;

public final class IntPair {

    public int first = 0;
    public int second = 0;
}
