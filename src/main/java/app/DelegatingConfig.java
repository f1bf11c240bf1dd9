/*
 * Lets an implementation provide the whole read side of the CameraX Config interface by supplying
 * a single delegate. Every default method here forwards its arguments unchanged to getDelegate()
 * and returns the delegate's result, so lookups, option listing, matching and priority queries all
 * follow the delegate's rules.
 */
package app;

import androidx.camera.core.impl.Config;

import java.util.Set;

public interface DelegatingConfig extends Config {
    /**
     * Called again on every lookup, so a delegate the implementation swaps out takes effect on the
     * next call. Every default method dereferences the result, so a null delegate fails with a
     * NullPointerException.
     */
    Config getDelegate();

    @Override // androidx.camera.core.impl.Config
    default boolean containsOption(Config.Option<?> option) {
        return getDelegate().containsOption(option);
    }

    @Override // androidx.camera.core.impl.Config
    default <ValueT> ValueT retrieveOption(Config.Option<ValueT> option) {
        return (ValueT) getDelegate().retrieveOption(option);
    }

    @Override // androidx.camera.core.impl.Config
    default <ValueT> ValueT retrieveOption(Config.Option<ValueT> option, ValueT defaultValue) {
        // The fallback value is passed through, so the delegate decides when it applies.
        return (ValueT) getDelegate().retrieveOption(option, defaultValue);
    }

    @Override // androidx.camera.core.impl.Config
    default void findOptions(String id, Config.OptionMatcher matcher) {
        getDelegate().findOptions(id, matcher);
    }

    @Override // androidx.camera.core.impl.Config
    default Set<Config.Option<?>> listOptions() {
        return getDelegate().listOptions();
    }

    @Override // androidx.camera.core.impl.Config
    default <ValueT> ValueT retrieveOptionWithPriority(Config.Option<ValueT> option, Config.OptionPriority optionPriority) {
        // The delegate also resolves which priority level supplies the value.
        return (ValueT) getDelegate().retrieveOptionWithPriority(option, optionPriority);
    }

    @Override // androidx.camera.core.impl.Config
    default Config.OptionPriority getOptionPriority(Config.Option<?> option) {
        return getDelegate().getOptionPriority(option);
    }

    @Override // androidx.camera.core.impl.Config
    default Set<Config.OptionPriority> getPriorities(Config.Option<?> option) {
        return getDelegate().getPriorities(option);
    }
}
