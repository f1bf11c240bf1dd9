/*
 * Treats the user as unlocked below API 24, and asks UserManager on newer versions.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserUnlockChecker {
    public static boolean isUserUnlocked(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return true;
        }
        return Api24Impl.isUserUnlocked(context);
    }

    /**
     * Kept in a nested class so the API 24 call is only reached after the version check.
     */
    static class Api24Impl {
        static boolean isUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
