package app;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import common.LockDataSource;
import o.LockCredentials;

/**
 * The app lock's data: its properties, from the current event's settings ("app_lock_properties",
 * in the form of the event lock's), and the code and fingerprint choice that the user stored
 * (JSON in the encrypted preferences "appLockPreferences"). An observer hears of the properties
 * when it is added and each time they are loaded.
 */
public final class LockPropertiesSource implements LockDataSource {
    private static final String PREFERENCES = "appLockPreferences";
    private static final String LOCK_DATA_KEY = "appLockData";

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public interface Observer {
        void onLockPropertiesChanged(LockProperties properties);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
        LockProperties properties = currentProperties();
        if (properties != null) {
            observer.onLockPropertiesChanged(properties);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void loadProperties(Callback<LockProperties> callback) {
        LockProperties properties = currentProperties();
        if (properties == null) {
            callback.onFailure();
            return;
        }
        for (Observer observer : observers) {
            observer.onLockPropertiesChanged(properties);
        }
        callback.onSuccess(properties);
    }

    /** The stored code, or null while none is set. */
    @Override
    public LockCredentials getSettings() {
        String json = Injection.getEncryptedPrefs(PREFERENCES).getString(LOCK_DATA_KEY, "");
        try {
            return json.isEmpty() ? null : ObjectMapperFactory.getObjectMapper().readValue(json, LockCredentials.class);
        } catch (Exception e) {
            common.Logger.logException(e);
            return null;
        }
    }

    @Override
    public void saveSettings(LockCredentials settings, Callback<LockCredentials> callback) {
        try {
            String json = ObjectMapperFactory.getObjectMapper().writeValueAsString(settings);
            Injection.getEncryptedPrefs(PREFERENCES).edit().putString(LOCK_DATA_KEY, json).apply();
        } catch (Exception e) {
            common.Logger.logException(e);
            callback.onFailure();
            return;
        }
        callback.onSuccess(settings);
    }

    @SuppressWarnings("unchecked")
    private static LockProperties currentProperties() {
        PrireRoEvent event = o.EventRepository.getInstance().getCurrentEvent();
        Map<String, Object> settings = event == null ? null : (Map<String, Object>) event.getEventSettings();
        Object properties = settings == null ? null : settings.get("app_lock_properties");
        return properties instanceof Map ? new LockProperties((Map<String, Object>) properties) : null;
    }
}
