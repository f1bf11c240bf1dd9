package o;

/** Obtains {@link ManagedObject} instances by class through a shared provider. */
public class TypeCache {
    private static final InstanceProvider cache =
            new InstanceProvider(InstanceFactories.getDefault());

    public static <T extends ManagedObject> T get(Class<T> cls) {
        return cache.get(cls);
    }
}
