/*
 * Each register call adds one new RegisteredObserver to the given entries' observers collection.
 */
package o;

public final class ObserverRegistrar implements ObserverRegistry.Contributor, RegistrationHook, RegistrationComponent {
    @Override
    public final void register(ObserverRegistry.Entries entries) {
        entries.observers.add(new RegisteredObserver());
    }
}
