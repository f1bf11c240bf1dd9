/*
 * Opens a camera capture session from a SessionConfiguration held in the holder, turning platform
 * access failures into the compat exception type.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

class CameraSessionOpener extends o.CameraDeviceWrapper {
    CameraSessionOpener(CameraDevice cameraDevice) {
        super(cameraDevice, null);
    }

    @Override
    public void openSession(ConfigurationHolder configurationHolder) throws CameraAccessExceptionCompat {
        // The holder's configuration must be a SessionConfiguration, or this cast throws
        // ClassCastException.
        SessionConfiguration sessionConfiguration = (SessionConfiguration) configurationHolder.getConfiguration();
        try {
            // This single-argument overload taking a SessionConfiguration exists only from API
            // level 28.
            this.cameraDevice.createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
