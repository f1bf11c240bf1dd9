/*
 * Registry of typed handlers grouped under string keys. Lookups return handlers in
 * key-registration order, then in the order they were added within each key. Every method
 * synchronizes on the instance, so registration and lookup can run on different threads.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TypedEventBus {
    /**
     * Keeps the first-seen order of keys, which sets lookup priority. Each key appears at most
     * once.
     */
    public final java.util.List<String> keys = new ArrayList();
    private final Map<String, java.util.List<Registration<?, ?>>> handlersByKey = new HashMap();

    static final class Registration<T, R> {
        private final Class<T> inputType;
        final Class<R> outputType;
        final TypeHandler<T, R> suffix;

        public Registration(Class<T> inputType, Class<R> outputType, TypeHandler<T, R> handler) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.suffix = handler;
        }

        /**
         * A match needs a requested input that is a subtype of the registered input, and a
         * registered output that is a subtype of the requested output. For example, a registration
         * Object→String matches a request (Integer, CharSequence), because
         * Object.isAssignableFrom(Integer) and CharSequence.isAssignableFrom(String) are both
         * true.
         */
        public final boolean matches(Class<?> input, Class<?> output) {
            return this.inputType.isAssignableFrom(input) && output.isAssignableFrom(this.outputType);
        }
    }

    /**
     * Collects every matching handler into a new list built under the lock. Duplicate handlers
     * registered twice are both returned.
     */
    public final <T, R> java.util.List<TypeHandler<T, R>> getSuffixes(Class<T> inputType, Class<R> outputType) {
        java.util.List<TypeHandler<T, R>> arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>();
            for (String key : this.keys) {
                java.util.List<Registration<?, ?>> list = this.handlersByKey.get(key);
                if (list != null) {
                    for (Registration<?, ?> registration : list) {
                        if (registration.matches(inputType, outputType)) {
                            arrayList.add((TypeHandler<T, R>) registration.suffix);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Like getSuffixes, but returns the distinct registered output classes. Each class is kept
     * once, at its first matching position.
     */
    public final <T, R> java.util.List<Class<R>> getMatchingTypes(Class<T> inputType, Class<R> outputType) {
        java.util.List<Class<R>> arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>();
            for (String key : this.keys) {
                java.util.List<Registration<?, ?>> list = this.handlersByKey.get(key);
                if (list != null) {
                    for (Registration<?, ?> registration : list) {
                        if (registration.matches(inputType, outputType) && !arrayList.contains(registration.outputType)) {
                            arrayList.add((Class<R>) registration.outputType);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Registering the same handler twice stores two entries. A new key is appended after all
     * existing keys, so it has the lowest priority.
     */
    public final <T, R> void register(String key, TypeHandler<T, R> handler, Class<T> inputType, Class<R> outputType) {
        synchronized (this) {
            getOrCreateList(key).add(new Registration<>(inputType, outputType, handler));
        }
    }

    /**
     * Adds the key to the order list and creates its empty handler list the first time the key is
     * used. Later calls return the same list.
     */
    private java.util.List<Registration<?, ?>> getOrCreateList(String key) {
        java.util.List<Registration<?, ?>> list;
        synchronized (this) {
            if (!this.keys.contains(key)) {
                this.keys.add(key);
            }
            list = this.handlersByKey.get(key);
            if (list == null) {
                list = new ArrayList<>();
                this.handlersByKey.put(key, list);
            }
        }
        return list;
    }
}
