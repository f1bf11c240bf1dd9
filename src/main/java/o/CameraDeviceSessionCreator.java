/*
 * Creates camera2 capture sessions from a SessionConfig and delivers their callbacks on the
 * Handler given to create. The config's executor and state callback are wrapped together, its
 * output configurations are reduced to plain surfaces, and one of three platform session kinds is
 * chosen. A platform CameraAccessException is rethrown as the compat exception.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.List;

class CameraDeviceSessionCreator extends BaseCameraDeviceCompat {
    CameraDeviceSessionCreator(CameraDevice cameraDevice, Object implParams) {
        super(cameraDevice, implParams);
    }

    /**
     * Stores the handler in a HandlerHolder as implParams; createCaptureSession casts implParams
     * back to that type, so instances built another way must also pass a HandlerHolder.
     */
    static CameraDeviceSessionCreator create(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceSessionCreator(cameraDevice,
                new BaseCameraDeviceCompat.HandlerHolder(handler));
    }

    @Override
    public void createCaptureSession(SessionConfig
                                             sessionConfig) throws CameraAccessExceptionCompat {
        // Validation runs before any wrapping or platform call is made.
        checkPreconditions(this.cameraDevice, sessionConfig);
        CaptureSessionCompat.ExecutorStateCallback callback = new CaptureSessionCompat.ExecutorStateCallback(sessionConfig.getExecutor(),
                sessionConfig.getStateCallback());
        List<Surface> surfaces = unpackSurfaces(
                sessionConfig.getOutputConfigurations());
        Handler handler = ((BaseCameraDeviceCompat.HandlerHolder) this.implParams).handler;
        InputConfigurationWrapper inputConfig = sessionConfig.getInputConfiguration();
        try {
            // An input configuration takes precedence over the session type, so a config that has
            // both still gets a reprocessable session.
            if (inputConfig != null) {
                this.cameraDevice.createReprocessableCaptureSession(
                        (InputConfiguration) inputConfig.unwrap(),
                        surfaces, callback, handler);
            } else if (sessionConfig.getSessionType() == 1) {
                // Session type 1 is a high-speed session
                this.cameraDevice.createConstrainedHighSpeedCaptureSession(surfaces,
                        callback, handler);
            } else {
                createBaseCaptureSession(this.cameraDevice, surfaces, callback, handler);
            }
        } catch (CameraAccessException e) {
            // Callers only ever see the compat exception type.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
