/*
 * Builds a new HostController on each get call by pulling one value from each of its five
 * providers and passing them to the HostController constructor in the order the providers were
 * given.
 */
package o;

public final class RequireHostFactory implements InjectFactory<HostController> {
    /**
     * Both HostService providers have the same type, so swapping them at the call site compiles
     * but hands the services to HostController in the wrong positions.
     */
    private final InjectProvider<HostService> firstProvider;
    private final InjectProvider<HostService> secondProvider;
    private final InjectProvider<HostSettings> listProvider;
    private final InjectProvider<HostListener> listenerProvider;
    private final InjectProvider<HostResources> typefaceProvider;

    public RequireHostFactory(InjectProvider<HostService> firstProvider, InjectProvider<HostService> secondProvider, InjectProvider<HostSettings> listProvider, InjectProvider<HostListener> listenerProvider, InjectProvider<HostResources> typefaceProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.listProvider = listProvider;
        this.listenerProvider = listenerProvider;
        this.typefaceProvider = typefaceProvider;
    }

    @Override // o.InjectProvider
    public final HostController get() {
        // Providers are queried in this fixed order on every call; whether a value is fresh or
        // shared depends on each provider.
        HostService first = this.firstProvider.get();
        HostService second = this.secondProvider.get();
        HostSettings settings = this.listProvider.get();
        HostListener listener = this.listenerProvider.get();
        HostResources resources = this.typefaceProvider.get();
        return new HostController(first, second, settings, listener, resources);
    }
}
