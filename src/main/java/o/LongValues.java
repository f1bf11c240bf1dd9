/*
 * Exposes three long values through separate accessors for implementers to supply.
 */
package o;

public interface LongValues {
    long firstValue();

    long secondValue();

    long thirdValue();
}
