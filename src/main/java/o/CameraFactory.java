/*
 * Declares a camera source contract. A nested Provider builds a factory from a context, a thread
 * config and a limiter. The factory then reports camera ids and a config object, and returns a
 * camera instance for a given id.
 */
package o;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraInternal;

import java.util.Set;

public interface CameraFactory {

    public interface Provider {
        CameraFactory create(Context context, CameraThreadConfig threadConfig, AvailableCamerasLimiter camerasLimiter) throws InitializationException;
    }

    Object getCameraConfig();

    Set<String> getAvailableCameraIds();

    CameraInternal getCameraInternal(String str) throws CameraUnavailableException;
}
