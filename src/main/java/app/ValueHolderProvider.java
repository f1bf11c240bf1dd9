/*
 * Supplies a ValueHolder of T each time provide is called.
 */
package app;

public interface ValueHolderProvider<T> {

  ValueHolder<T> provide();
}
