/*
 * Factory that builds a new Details each time create is called, drawing a Context, a String and an
 * Integer from three injected providers.
 */
package o;

import android.content.Context;

public final class DetailsFactory implements Factory<Details> {
    @Override
    public final Object create() {
        // Each call asks every provider again; the Integer is unboxed, so a null from intProvider
        // throws a NullPointerException.
        return new Details(this.contextProvider.get(), this.stringProvider.get(), (this.intProvider.get()).intValue());
    }

    private final Provider<Context> contextProvider;
    private final Provider<String> stringProvider;
    private final Provider<Integer> intProvider;

    public DetailsFactory(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Integer> intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }
}
