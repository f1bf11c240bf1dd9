/*
 * Declares factories that each return a StateHolder of AnimatableValue built from a
 * ValueInitializer. The overloads differ only in the boolean flags, SynchronizationType and int
 * they pass along. The interface itself gives those arguments no meaning or range; implementers
 * decide what they do.
 */
package o;

public interface AnimatableValueFactory {
    StateHolder<AnimatableValue> create(ValueInitializer locales);

    StateHolder<AnimatableValue> create(boolean allowDataChange, ValueInitializer locales);

    StateHolder<AnimatableValue> create(boolean singleton, boolean threadSafe, SynchronizationType synchronizationType,
            ValueInitializer initializer, int skipPredicateIsAlwaysDependent);

    StateHolder<AnimatableValue> createLocalized(boolean synchronizeStorage, ValueInitializer initializer);

    StateHolder<AnimatableValue> createLocalized(boolean singleton, boolean threadSafe,
            ValueInitializer initializer);

    StateHolder<AnimatableValue> createWithFlags(boolean singleton, boolean threadSafe,
            ValueInitializer initializer);

    StateHolder<AnimatableValue> createOptional(boolean allowDataChange, ValueInitializer initializer);

    StateHolder<AnimatableValue> createOptional(boolean singleton, boolean threadSafe,
            SynchronizationType synchronizationType, ValueInitializer initializer,
            int skipPredicateIsAlwaysDependent);
}
