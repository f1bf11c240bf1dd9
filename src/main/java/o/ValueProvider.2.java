/*
 * Gives access to one value, several values and a pair-equality rule.
 */
package o;

public interface ValueProvider<T> extends StateHolder<T> {
    PairEquality<T> getPairEquality();

    T getValue();

    Object[] getValues();
}
