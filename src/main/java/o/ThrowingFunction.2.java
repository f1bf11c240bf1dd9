/*
 * Function from T to R whose apply method may throw any checked exception.
 */
package o;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
