/*
 * Holds providers of T: add one, check emptiness, or get them all.
 */
package o;

import java.util.Collection;

interface Registry<T> {

    void add(Components.Bindings.Providers.Provider<T> providerFunc);

    boolean isEmpty();

    Collection<Components.Bindings.Providers.Provider<T>> getAll();
}
