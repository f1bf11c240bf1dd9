/*
 * Wraps camera characteristics with a per-instance cache of values already read. The reader is
 * chosen once at construction by platform version. Every lookup goes through get, which locks on
 * the instance while it touches the cache.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class TabRowKtScrollableTabRow21 {

    /**
     * Reads one characteristic value from the wrapped characteristics.
     */
    public interface KeyReader {
        <T> T read(CameraCharacteristics.Key<T> key);
    }

    private final KeyReader reader;
    private final Map<CameraCharacteristics.Key<?>, Object> cache = new HashMap<>();

    private TabRowKtScrollableTabRow21(CameraCharacteristics cameraCharacteristics) {
        // API 28 and above get one reader class and older versions get the other; both wrap the
        // same characteristics.
        if (Build.VERSION.SDK_INT >= 28) {
            reader = new SyncActivationUseCasesyncWithActiveEventlambda16inlinedprocessEvent11(cameraCharacteristics);
        } else {
            reader = new SyncActivationUseCasesyncWithActiveEventlambda16inlinedprocessEvent12(cameraCharacteristics);
        }
    }

    public static TabRowKtScrollableTabRow21 create(CameraCharacteristics cameraCharacteristics) {
        return new TabRowKtScrollableTabRow21(cameraCharacteristics);
    }

    private boolean isSensorOrientation(CameraCharacteristics.Key<?> key) {
        return key.equals(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        // The value for SENSOR_ORIENTATION is never cached.
        if (isSensorOrientation(key))
            return reader.read(key);

        // The lock covers the lookup, the read and the put, so concurrent callers never modify the
        // HashMap at the same time.
        synchronized (this) {
            @SuppressWarnings("unchecked") T value = (T) cache.get(key);
            if (value != null) return value;
            value = reader.read(key);
            // Null results are not stored, so a key with no value is read again on every call.
            if (value != null) cache.put(key, value);

            return value;
        }
    }
}
