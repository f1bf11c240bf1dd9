/*
 * Camera access contract: it exposes the camera's control, its description and its set of internal
 * cameras, and holds an extended config that callers can read and replace.
 */
package o;

import androidx.camera.core.CameraControl;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;

import java.util.LinkedHashSet;

public interface CameraHandle {
    CameraControl getCameraControl();

    CameraDescription getCameraInfo();

    LinkedHashSet<CameraInternal> getCameraInternals();

    ExtendedCameraConfig getExtendedConfig();

    void setExtendedConfig(ExtendedCameraConfig config);

    /**
     * The default approves any combination without looking at the use cases, so an implementation
     * that needs a real check must override it.
     */
    default boolean isUseCasesCombinationSupported(UseCase... useCases) {
        return true;
    }
}
