/*
 * Caches LockProperties after the first successful load from a LockPropertiesSource, while
 * settings reads and saves pass straight to the source. Source callbacks return untyped results,
 * which are cast back to LockProperties or LockCredentials for the caller.
 */
package app;

import com.prirero.android.lock.data.LockProperties;
import common.LockDataSource;
import o.LockCredentials;

public final class LazyLockProperties implements LockDataSource {
    private final LockPropertiesSource source;

    /**
     * Null until a load succeeds; a failure leaves it null, so the next call loads again.
     */
    LockProperties properties;

    public LazyLockProperties(LockPropertiesSource source) {
        this.source = source;
    }

    @Override
    public final void loadProperties(final Callback<LockProperties> callback) {
        final LockProperties cached = this.properties;
        if (cached == null) {
            // Calls made before the first load completes each start their own load from the
            // source.
            this.source.loadProperties(new LockPropertiesSource.Callback() {
                @Override
                public final void onSuccess(Object result) {
                    LockProperties loadedProperties = (LockProperties) result;
                    // Cached before notifying, so a call made from inside the callback reuses it.
                    LazyLockProperties.this.properties = loadedProperties;
                    callback.onSuccess(loadedProperties);
                }

                @Override
                public final void onFailure() {
                    callback.onFailure();
                }
            });
        } else {
            callback.onSuccess(cached);
        }
    }

    @Override
    public final LockCredentials getSettings() {
        return this.source.getSettings();
    }

    @Override
    public final void saveSettings(LockCredentials settings, final Callback<LockCredentials> callback) {
        this.source.saveSettings(settings, new LockPropertiesSource.Callback() {
            @Override
            public final void onSuccess(Object result) {
                callback.onSuccess((LockCredentials) result);
            }

            @Override
            public final void onFailure() {
                callback.onFailure();
            }
        });
    }
}
