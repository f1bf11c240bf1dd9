/*
 * Immutable map from class to object, built from a Builder.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {

    public static final class Builder {

        final Map<Class<?>, Object> values = new HashMap<>();

        Builder() {
        }
        
    }

    public ServiceRegistry(Builder builder) {
        // The builder's map is copied, so later changes to the builder do not reach this registry.
        this.values = Collections.unmodifiableMap(new HashMap<>(builder.values));
    }
    
    public final Map<Class<?>, Object> values;
}
