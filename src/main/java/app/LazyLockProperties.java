package app;

import com.prirero.android.lock.data.LockProperties;

/**
 * Keeps the first successfully loaded LockProperties, so later calls answer from memory instead of
 * the source.
 */
public final class LazyLockProperties implements LockDataSource {
    private final LockPropertiesSource source;

    LockProperties properties;

    public LazyLockProperties(LockPropertiesSource source) {
        this.source = source;
    }

    @Override
    public final void getProperties(final LoadCallback callback) {
        // The field is read once, so the null check and the cached delivery see the same value.
        final LockProperties cached = this.properties;
        if (cached == null) {
            this.source.loadProperties(new LockPropertiesSource.Callback() {
                @Override
                public final void onSuccess(Object result) {
                    LockProperties loadedProperties = (LockProperties) result;
                    LazyLockProperties.this.properties = loadedProperties;
                    callback.onLoaded(loadedProperties);
                }

                @Override
                public final void onFailure() {
                }
            });
        } else {
            callback.onLoaded(cached);
        }
    }

    @Override
    public final DirectoryHandle getDirectory() {
        return this.source.getDirectory();
    }

    @Override
    public final void loadDirectory(DirectoryHandle dir, final DirCallback callback) {
        this.source.loadDirectory(dir, new LockPropertiesSource.Callback() {
            @Override
            public final void onSuccess(Object result) {
                // the result is checked but not passed on
                DirectoryHandle loadedDir = (DirectoryHandle) result;
            }

            @Override
            public final void onFailure() {
                callback.onFailure();
            }
        });
    }
}
