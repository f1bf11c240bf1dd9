/*
 * Mutable holder of three public int values with no behavior.
 */
package common;

public final class IntTriple {
    public int value1;
    public int value2;
    public int value3;
}
