/*
 * ValueBase of R that keeps a public ValueProvider of T as its source.
 */
package o;

public abstract class ProviderBackedValue<T, R> extends ValueBase<R> {
    public final ValueProvider<T> source;

    public ProviderBackedValue(ValueProvider<T> source) {
        this.source = source;
    }
}
