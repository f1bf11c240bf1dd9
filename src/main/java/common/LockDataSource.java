/*
 * Declares reading and saving lock credentials and loading lock properties, reporting saves and
 * loads through callbacks.
 */
package common;

import com.prirero.android.lock.data.LockProperties;
import o.LockCredentials;

public interface LockDataSource {
    LockCredentials getSettings();

    void saveSettings(LockCredentials settings, Callback<LockCredentials> callback);

    void loadProperties(Callback<LockProperties> callback);

    public interface Callback<T> {
        /**
         * This method is empty by default, so failures are ignored unless an implementer overrides
         * it.
         */
        default void onFailure() {
        }

        void onSuccess(T value);
    }
}
