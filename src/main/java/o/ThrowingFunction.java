/*
 * Maps an input to a PendingResult and may throw any checked exception.
 */
package o;

@FunctionalInterface
public interface ThrowingFunction<I, O> {
    PendingResult<O> apply(I input) throws Exception;
}
