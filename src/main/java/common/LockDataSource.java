package common;

import com.prirero.android.lock.data.LockProperties;

public interface LockDataSource {
    LockSettings getSettings();

    void saveSettings(LockSettings settings, Callback<LockSettings> callback);

    void loadProperties(Callback<LockProperties> callback);

    public interface Callback<T> {
        /**
         * Carries no detail; callers learn only that the operation failed.
         */
        void onFailure();

        void onSuccess(T value);
    }
}
