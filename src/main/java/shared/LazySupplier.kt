/*
 * Runs the initializer on the first value() call, then returns the cached result.
 */
package shared

public class LazySupplier<T> public constructor(initializer: (() -> T)) : BooleanSupplier<T> {
    private val lazyValue: Lazy<T> = lazy(initializer = initializer)

    public override fun value(): T = lazyValue.value

}
