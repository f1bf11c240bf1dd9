/*
 * Keeps class-to-provider entries in insertion order and finds a provider by type compatibility;
 * both methods lock the registry.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public final class ProviderRegistry {
    private final List<Entry<?>> entries = new ArrayList();

    /**
     * Duplicates stay in the list, and the earliest matching entry wins.
     */
    public final synchronized <T> void add(Class<T> cls, Provider<T> provider) {
        this.entries.add(new Entry<>(cls, provider));
    }

    // returns the provider of the first entry whose type accepts cls, or null
    public final synchronized <T> Provider<T> get(Class<T> cls) {
        Provider<T> provider = null;
        for (Entry<?> entry : this.entries) {
            // The registered type must equal cls or be a supertype of it, so a provider added for
            // an interface also answers its implementations.
            if (entry.type.isAssignableFrom(cls)) {
                provider = (Provider<T>) entry.provider;
                break;
            }
        }
        return provider;
    }

    static final class Entry<T> {
        final Class<T> type;
        final Provider<T> provider;

        Entry(Class<T> cls, Provider<T> provider) {
            this.type = cls;
            this.provider = provider;
        }
    }
}
