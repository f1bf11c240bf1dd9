/*
 * Wraps the content-change-types getter and setter of AccessibilityEvent behind an SDK check, so
 * that below API 19 the setter does nothing and the getter returns 0, and the methods missing on
 * those versions are never called.
 */
package app;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

/**
 * Compatibility class for {@link AccessibilityEvent} method contentChangeTypes.
 */
public final class ContentChangeTypesHelper {

    /**
     * @see AccessibilityEvent#setContentChangeTypes(int)
     */
    public static void setContentChangeTypes(AccessibilityEvent event, int contentChangeTypes) {
        if (Build.VERSION.SDK_INT >= 19) {
            Api19Impl.setContentChangeTypes(event, contentChangeTypes);
        }
    }

    /**
     * @see AccessibilityEvent#getContentChangeTypes()
     */
    public static int getContentChangeTypes(AccessibilityEvent event) {
        if (Build.VERSION.SDK_INT >= 19) return Api19Impl.getContentChangeTypes(event);
        return 0; // Not available before API 19
    }

    /**
     * Keeps the API 19 calls in a separate class, reached only after the version check has passed.
     */
    static class Api19Impl {
        static void setContentChangeTypes(AccessibilityEvent event, int contentChangeTypes) {
            event.setContentChangeTypes(contentChangeTypes);
        }

        static int getContentChangeTypes(AccessibilityEvent event) {
            return event.getContentChangeTypes();
        }
    }
}
