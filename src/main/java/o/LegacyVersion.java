/*
 * Reports whether the running Android SDK level is 22 or lower.
 */
package o;

import android.os.Build;

public class LegacyVersion
implements Compat {
    static boolean isLegacy() {
        return Build.VERSION.SDK_INT <= 22;
    }
}
