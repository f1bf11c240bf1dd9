/*
 * ResourceProvider that ignores its key and flag arguments: every acquire method returns the
 * shared Resource.NONE lease, and the default key is ResourceKeys.DEFAULT. Its nested NoOpResource
 * has an empty close.
 */
package o;

final class NoOpResourceProvider implements ResourceProvider {
    @Override
    public final ResourceLease acquire(ResourceKey key, boolean z) {
        return ResourceProvider.Resource.NONE;
    }

    @Override
    public final ResourceLease acquireFor(ResourceKey key) {
        return ResourceProvider.Resource.NONE;
    }

    @Override
    public final ResourceLease acquireDefault() {
        return ResourceProvider.Resource.NONE;
    }

    @Override
    public final ResourceKey getDefaultKey() {
        return ResourceKeys.DEFAULT;
    }

    static final class NoOpResource implements ResourceProvider.Resource {
        @Override
        public final void close() {
        }
    }
}
