package o;

/**
 * A function interface that transforms an input value of type {@code T} to an output value of type {@code R}.
 *
 * @param <T> the type of the input value
 * @param <R> the type of the output value
 */
public interface Mapper<T, R> {

    /**
     * Applies a transformation function to the provided value, and returns the result.
     *
     * @param value the input value
     * @return the output value
     */
    R apply(T value);
}
