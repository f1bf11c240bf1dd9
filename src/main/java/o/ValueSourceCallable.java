/*
 * Adapts a ValueSource to Callable: each call reads the source's provider field and returns what
 * its get yields.
 */
package o;

import java.util.concurrent.Callable;

public final class ValueSourceCallable implements Callable {
    private ValueSource source;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.source.provider.get();
    }

    public ValueSourceCallable(ValueSource valueSource) {
        this.source = valueSource;
    }
}
