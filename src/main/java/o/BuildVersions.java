/*
 * Answers whether the device runs at least a given Android release, from SDK_INT and, for preview
 * builds, a case-insensitive codename comparison.
 */
package o;

import android.os.Build;

import java.util.Locale;

public class BuildVersions {
    // Release builds report "REL" as codename; preview builds report the upcoming codename.
    protected static boolean isCodenameAtLeast(String target, String current) {
        return !"REL".equals(current) && current.toUpperCase(Locale.ROOT).compareTo(target.toUpperCase(Locale.ROOT)) >= 0;
    }

    @Deprecated
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    @Deprecated
    public static boolean isAtLeastS() {
        // An SDK 30 preview whose codename sorts at or after S also counts.
        return Build.VERSION.SDK_INT >= 31 || (Build.VERSION.SDK_INT >= 30 && isCodenameAtLeast("S", Build.VERSION.CODENAME));
    }

    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME));
    }

    public static boolean isAtLeastU() {
        // This check needs both SDK 33 or higher and a preview codename at or after
        // UpsideDownCake, so a release build returns false.
        return Build.VERSION.SDK_INT >= 33 && isCodenameAtLeast("UpsideDownCake", Build.VERSION.CODENAME);
    }
}
