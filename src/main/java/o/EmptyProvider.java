/*
 * Supplies one shared empty result source through one shared factory. Both singletons are created
 * once at class load and handed out through unchecked casts, so every caller gets the same
 * instances whatever type it asks for.
 */
package o;

public final class EmptyProvider<R> implements ResultSource<R> {
    private static final ResultSourceFactory<?> EMPTY = new Factory<>();
    static final EmptyProvider<?> INSTANCE = new EmptyProvider();

    public static <R> ResultSourceFactory<R> getFactory() {
        return (ResultSourceFactory<R>) EMPTY;
    }

    public static final class Factory<R> implements ResultSourceFactory<R> {
        @Override
        public final ResultSource<R> create() {
            return (ResultSource<R>) EmptyProvider.INSTANCE;
        }
    }
}
