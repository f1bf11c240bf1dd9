/*
 * Checks whether the device reports exactly Android API level 21.
 */
package o;

import android.os.Build;

public class ANRDetectorRunnableCallbackRunnable implements setDropDownBackgroundDrawable {
    static boolean isLollipop() {
        return Build.VERSION.SDK_INT == 21;
    }
}
