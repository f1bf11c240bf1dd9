/*
 * Chooses a factory for a value by its runtime class and builds a DataResolver from it. The lookup
 * first tries an exact class match in the factories map. It then tries any registered factory
 * whose data class is a supertype of the value's class. As a last resort it uses a default factory
 * that wraps the value in a ConstantResolver. Both the lookup and the creation run while holding
 * the registry's monitor.
 */
package app;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProviderRegistry {
    private static final DataResolver.Factory<?> DEFAULT_FACTORY = new DataResolver.Factory<Object>() {

        @Override
        public final Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public final DataResolver<Object> create(Object value) {
            return new ConstantResolver(value);
        }
    };
    public final Map<Class<?>, DataResolver.Factory<?>> factories = new HashMap<>();

    /**
     * Resolve returns the wrapped value every time, and release does nothing because nothing is
     * held.
     */
    static final class ConstantResolver implements DataResolver<Object> {
        private final Object value;

        ConstantResolver(Object value) {
            this.value = value;
        }

        @Override
        public final Object resolve() {
            return this.value;
        }

        @Override
        public final void release() {
        }
    }

    public final <T> DataResolver<T> get(T t) {
        DataResolver<T> resolver;
        synchronized (this) {
            if (t != null) {
                // Looks for an exact runtime-class match; for a String value this finds only a
                // factory keyed by String.class.
                DataResolver.Factory factory = this.factories.get(t.getClass());
                if (factory == null) {
                    // Fall back to the first factory whose data class accepts the value.
                    Iterator it = this.factories.values().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        DataResolver.Factory candidate = (DataResolver.Factory) it.next();
                        // HashMap iteration order is unspecified, so when several data classes
                        // accept the value, which factory wins cannot be predicted. For example,
                        // factories for Number and for Object both accept an Integer.
                        if (candidate.getDataClass().isAssignableFrom(t.getClass())) {
                            factory = candidate;
                            break;
                        }
                    }
                }
                if (factory == null) {
                    factory = DEFAULT_FACTORY;
                }
                resolver = factory.create(t);
            } else {
                // A null value is rejected before any lookup takes place.
                throw new NullPointerException("Argument must not be null");
            }
        }
        return resolver;
    }
}
