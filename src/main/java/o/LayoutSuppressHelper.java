package o;

import android.os.Build;
import android.view.ViewGroup;

// Suppresses layout passes on a container, falling back to a legacy helper on old API levels.
final
class LayoutSuppressHelper {
    private static boolean supportsSuppressLayout = true;

    static void setLayoutSuppressed(ViewGroup container, boolean suppressed) {
        // API 29 and later call suppressLayout directly, without the guard below.
        if (Build.VERSION.SDK_INT >= 29) {
            container.suppressLayout(suppressed);
        } else if (Build.VERSION.SDK_INT >= 18) {
            if (supportsSuppressLayout) {
                try {
                    container.suppressLayout(suppressed);
                } catch (NoSuchMethodError noMethodError) {
                    // After the first missing method, every later call on API 18 to 28 does
                    // nothing.
                    supportsSuppressLayout = false;
                }
            }
        } else {
            LegacyLayoutSuppressor.suppressLayout(container, suppressed);
        }
    }
}
