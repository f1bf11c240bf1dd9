/*
 * Declares two locale-loading calls with the same force flag and request, one plain and one async,
 * each returning a StateHolder of AnimatableValue.
 */
package o;

public interface LocaleLoader {
    StateHolder<AnimatableValue> loadLocales(boolean force, LocaleRequest request);

    StateHolder<AnimatableValue> loadLocalesAsync(boolean force, LocaleRequest request);
}
