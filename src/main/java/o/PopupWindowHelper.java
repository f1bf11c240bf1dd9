/*
 * Gives PopupWindow drop-down anchoring, anchor overlap and window layout type across Android
 * versions. On newer platforms each call goes straight to the framework method through a nested
 * helper class. On older ones it falls back to a manual offset or to reflection on PopupWindow's
 * hidden members. Each reflective lookup runs only once and is cached in static fields, including
 * when it fails.
 */
package o;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowHelper {
    private static boolean layoutTypeLookedUp;
    private static Field overlapAnchorField;
    private static boolean overlapAnchorLookedUp;
    private static Method setWindowLayoutTypeMethod;

    /**
     * API 19 and above pass gravity to the platform; older versions lack that overload and emulate
     * only right alignment.
     */
    public static void showAsDropDownCompat(PopupWindow popupWindow, View view, int xOffset, int yOffset, int gravity) {
        if (Build.VERSION.SDK_INT >= 19) {
            ShowAsDropDownImpl.showAsDropDown(popupWindow, view, xOffset, yOffset, gravity);
        } else {
            int x = xOffset;
            // With right horizontal gravity, shift the popup so its right edge lines up with the anchor's
            popupWindow.showAsDropDown(view, (GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view)) & 7) == 5 ? x - (popupWindow.getWidth() - view.getWidth()) : x, yOffset);
        }
    }

    /**
     * Below API 21 this does nothing.
     */
    public static void setOverlapAnchorCompat(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupApi23.setOverlapAnchor(popupWindow, overlapAnchor);
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (!overlapAnchorLookedUp) {
                try {
                    Field declaredField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    overlapAnchorField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                // Set even when the field is missing, so a failed lookup is not retried and later
                // calls do nothing.
                overlapAnchorLookedUp = true;
            }
            Field field = overlapAnchorField;
            if (field != null) {
                try {
                    field.set(popupWindow, Boolean.valueOf(overlapAnchor));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /**
     * Below API 23 this uses the hidden setWindowLayoutType method. Any lookup or invoke failure
     * is swallowed, leaving the layout type unchanged.
     */
    public static void setWindowLayoutTypeCompat(PopupWindow popupWindow, int layoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupApi23.setWindowLayoutType(popupWindow, layoutType);
            return;
        }
        if (!layoutTypeLookedUp) {
            try {
                Method declaredMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", new Class[]{Integer.TYPE});
                setWindowLayoutTypeMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (Exception ignored) {
            }
            // Marks the lookup done whether or not it succeeded; a null method then makes each
            // later call a no-op.
            layoutTypeLookedUp = true;
        }
        Method method = setWindowLayoutTypeMethod;
        if (method != null) {
            try {
                method.invoke(popupWindow, new Object[]{Integer.valueOf(layoutType)});
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Direct calls to the PopupWindow methods that exist from API 23; callers check the version
     * first.
     */
    static class PopupApi23 {
        static boolean getOverlapAnchor(PopupWindow popupWindow) {
            return popupWindow.getOverlapAnchor();
        }

        static int getWindowLayoutType(PopupWindow popupWindow) {
            return popupWindow.getWindowLayoutType();
        }

        static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }

        static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
    }

    /**
     * Uses the gravity overload of showAsDropDown, so it is only called from API 19.
     */
    static class ShowAsDropDownImpl {
        static void showAsDropDown(PopupWindow popupWindow, View view, int xOffset, int yOffset, int gravity) {
            popupWindow.showAsDropDown(view, xOffset, yOffset, gravity);
        }
    }
}
