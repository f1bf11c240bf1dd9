/*
 * Reports whether the device's API level is 23 or lower.
 */
package o;

import android.os.Build;

public class ApiLevelChecks implements VersionCompat {
    static boolean isAtMostMarshmallow() {
        return Build.VERSION.SDK_INT <= 23;
    }
}
