/*
 * Supplier whose get may throw any Exception; only R appears in its signature.
 */
package o;

public interface ThrowingSupplier<T1, T2, T3, T4, T5, T6, R> {
    R get() throws Exception;
}
