package o;

/**
 * Combines a value with a result, producing a value of the input type.
 */
public interface BinaryOperation<TInput, TResult> {
    /**
     * The result comes back as TInput, so calls can be chained on their own output.
     */
    TInput apply(TInput input, TResult result);
}
