/*
 * A registry entry that exposes both a current value and its ValueState.
 */
package o;

public interface ValueProvider2<T> extends Registry.Entry {
    ValueState<T> state();

    T value();
}
