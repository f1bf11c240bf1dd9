/*
 * Pairs a ProviderModule with a ProviderArgument, so each get() call asks that module's factory to
 * create a value from the stored argument.
 */
package o;

public final class BoundProvider implements patch.ValueProvider {
    private ProviderArgument argument;
    private ProviderModule target;

    public BoundProvider(ProviderModule providerModule, ProviderArgument providerArgument) {
        this.target = providerModule;
        this.argument = providerArgument;
    }

    @Override // patch.ValueProvider
    public final Object get() {
        ProviderModule providerModule = this.target;
        ProviderArgument providerArgument = this.argument;
        // Nothing is cached here; every call goes back to the factory's create.
        return providerModule.factory.create(providerArgument);
    }
}
