/*
 * Single-method interface that maps one value of type T to a value of type R.
 */
package app;

public interface Transformer<T, R> {

    R apply(T t);
}
