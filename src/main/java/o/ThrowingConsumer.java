package o;

/**
 * Consumer interface that is allowed to throw
 * an Exception in the accept method.
 *
 * @param <T> Type to be used
 */
public interface ThrowingConsumer<T> {
    /**
     * Checked exceptions reach the caller directly, unlike with java.util.function.Consumer.
     */
    void accept(T value) throws Exception;
}
