package o;

/**
 * Base for encoders that do not support this operation.
 */
public abstract class UnsupportedSourceEncoder<T> implements ValueEncoder<T> {
    @Override // o.ValueEncoder
    public final boolean encode(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
