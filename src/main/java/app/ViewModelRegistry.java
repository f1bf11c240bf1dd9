/*
 * Holds one Registry built from RegistryDefaults.create() at class load; lookup returns whatever
 * that registry gives for the requested class.
 */
package app;

public class ViewModelRegistry
{
    private static final Registry REGISTRY;
    
    public static Registry getRegistry() {
        return ViewModelRegistry.REGISTRY;
    }
    
    public static <T extends Registrable> T lookup(final Class<T> clazz) {
        return ViewModelRegistry.REGISTRY.get(clazz);
    }
    
    static {
        REGISTRY = new Registry(RegistryDefaults.create());
    }
}
