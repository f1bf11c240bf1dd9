/*
 * Singleton factory that builds a DependentComponent from the container's provider for
 * ProvidedDependency; the private constructor leaves INSTANCE as the only object.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderComponentFactory implements ComponentFactory {
    public static final ProviderComponentFactory INSTANCE = new ProviderComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new DependentComponent(container.getProvider(ProvidedDependency.class));
    }

    private ProviderComponentFactory() {
    }
}
