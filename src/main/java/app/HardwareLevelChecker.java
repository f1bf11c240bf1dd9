/*
 * Implements Quirk with a static check whose isLegacy reports whether a camera's supported
 * hardware level equals 2; a missing value yields false.
 */
package app;

import androidx.camera.core.impl.Quirk;
import android.hardware.camera2.CameraCharacteristics;

public class HardwareLevelChecker implements Quirk {
    static boolean isLegacy(CameraCharacteristics characteristics) {
        Integer num = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return num != null && num.intValue() == 2;
    }
}
