/*
 * Static helper reporting whether the device runs an API level below 23.
 */
package o;

import android.os.Build;

public class VersionChecks implements PlatformCompat {
    static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < 23;
    }
}
