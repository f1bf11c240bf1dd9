/*
 * Value provider that can also report whether it is ready.
 */
package o;

public interface VideoType<T> extends ValueProvider<T> {
    boolean isReady();
}
