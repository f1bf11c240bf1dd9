/*
 * A ResultHolder that can be created only through create(), overriding its two boolean completion
 * methods purely to delegate to the parent.
 */
package o;

public final class SettableResult<V> extends ResultHolder<V> {
    private SettableResult() {
    }

    public static <V> SettableResult<V> create() {
        return new SettableResult<>();
    }

    @Override
    public final boolean isSuccess(V value) {
        return super.isSuccess(value);
    }

    @Override
    public final boolean isFailure(Throwable error) {
        return super.isFailure(error);
    }
}
