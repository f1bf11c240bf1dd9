package app;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Camera capability checks.
 */
final class CameraCapabilities {

    /**
     * Checks if the camera device supports the specified capability.
     *
     * @param device The source of the camera device's characteristics.
     * @param capability The capability to be checked, one of the
     *                   {@link CameraCharacteristics#REQUEST_AVAILABLE_CAPABILITIES} values.
     * @return true if the device supports the capability, false if not.
     */
    public static boolean hasCapability(final CameraCharacteristics device, final int capability) {
        int[] capabilities = device.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            for (final int c : capabilities) {
                if (c == capability) {
                    return true;
                }
            }
        }
        return false;
    }
}
