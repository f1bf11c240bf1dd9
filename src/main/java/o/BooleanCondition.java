/*
 * Declares a single yes-or-no check that implementers answer through isSatisfied.
 */
package o;

public interface BooleanCondition {
    boolean isSatisfied();
}
