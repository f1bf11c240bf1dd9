/*
 * Hands out providers built on a CounterSource: DEFAULT wraps the default source with 0, and
 * forSource wraps the given one with 1. The private constructor allows only nested types such as
 * Base to subclass directly.
 */
package app;

public class ValueProvider {
    static final ValueProvider DEFAULT = new SourceValueProvider(CounterSource.DEFAULT, 0);

    public static ValueProvider forSource(CounterSource decodeCounterSource) {
        return new SourceValueProvider(decodeCounterSource, 1);
    }

    private ValueProvider() {
    }

    abstract static class Base extends ValueProvider {
        abstract CounterSource getSource();

        abstract int getMode();

        Base() {
            super();
        }
    }
}
