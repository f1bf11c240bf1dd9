/*
 * Firebase component factory that makes InitializationOptions objects. One shared INSTANCE exists
 * because the constructor is private, and create ignores the container it receives.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InitializationOptionsFactory implements ComponentFactory {
    public static final InitializationOptionsFactory INSTANCE;

    static {
        INSTANCE = new InitializationOptionsFactory();
    }

    private InitializationOptionsFactory() {
    }

    @Override  // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer container) {
        // Nothing is read from the container, so each call returns a fresh
        // InitializationOptions.create() result with no dependencies.
        return InitializationOptions.create();
    }
}
