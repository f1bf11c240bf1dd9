/*
 * Reports whether Build.BRAND and Build.MODEL both match fixed strings, ignoring case; isAffected
 * just forwards to that check.
 */
package o;

import android.os.Build;

/**
 * Detects the Sony G3125 device.
 */
public class DeviceQuirks implements QuirkCheck {
    static boolean isAffected() {
        return checkDevice();
    }

    private static boolean checkDevice() {
        return "Sony".equalsIgnoreCase(Build.BRAND) && "G3125".equalsIgnoreCase(Build.MODEL);
    }
}
