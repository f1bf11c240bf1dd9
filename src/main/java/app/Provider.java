/*
 * Objects come from a no-argument factory passed to provide.
 */
package app;

public interface Provider {

    public interface Factory<T> {
        T create();
    }

    <T> T provide(Factory<T> factory);
}
