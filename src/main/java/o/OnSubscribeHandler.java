package o;

/**
 * Receives an emitter to push values into; may throw any checked exception.
 */
public interface OnSubscribeHandler<T> {
    void subscribe(StreamEmitter<T> emitter) throws Exception;
}
