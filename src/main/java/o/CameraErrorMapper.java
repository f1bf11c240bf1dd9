package o;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;

/**
 * Maps {@link CameraAccessExceptionCompat} to {@link CameraUnavailableException}.
 */
public final class CameraErrorMapper {

    /**
     * Returns a {@link CameraUnavailableException} associated with a {@link
     * CameraAccessExceptionCompat}.
     *
     * @param cameraAccessExceptionCompat the {@link CameraAccessExceptionCompat} to be converted.
     */
    public static CameraUnavailableException toCameraUnavailableException(
            final CameraAccessExceptionCompat cameraAccessExceptionCompat) {
        // Reasons 1 to 5 keep their value, 10001 becomes 6, anything else becomes 0.
        int reason;
        switch (cameraAccessExceptionCompat.getReason()) {
            case 1:
                reason = 1;
                break;
            case 2:
                reason = 2;
                break;
            case 3:
                reason = 3;
                break;
            case 4:
                reason = 4;
                break;
            case 5:
                reason = 5;
                break;
            // 10001 is the only code outside 1 to 5 that maps to a non-zero reason.
            case 10001:
                reason = 6;
                break;
            // An unlisted reason still yields an exception, with reason 0, rather than throwing.
            default:
                reason = 0;
                break;
        }
        // The source exception goes in as the cause, so its own reason and message stay reachable.
        return new CameraUnavailableException(reason, cameraAccessExceptionCompat);
    }
}
