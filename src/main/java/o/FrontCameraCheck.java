/*
 * Returns true only when the device brand equals a fixed name, ignoring case, and the camera
 * reports LENS_FACING 0, the platform's front-facing value.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class FrontCameraCheck implements CameraQuirk
{
    static boolean isSamsungFrontFacing(final CameraCharacteristicsWrapper characteristics) {
        return Build.BRAND.equalsIgnoreCase("SAMSUNG") && characteristics.get(CameraCharacteristics.LENS_FACING) == 0;
    }
}
