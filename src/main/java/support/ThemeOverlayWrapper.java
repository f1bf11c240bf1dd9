/*
 * Wraps a context in a ThemedContext carrying the materialThemeOverlay style resolved from the
 * attributes and default style. It then reapplies any theme attribute from the same attribute set
 * on top. With no overlay, or when the context already carries that overlay, the original context
 * is returned unchanged.
 */
package support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeOverlayWrapper {
    private static final int[] OVERLAY_ATTRS = {com.google.android.material.R.attr.materialThemeOverlay};
    private static final int[] THEME_ATTRS = {android.R.attr.theme, com.google.android.material.R.attr.theme};

    private static int resolveOverlayStyle(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // android:theme wins over the library theme attribute. For example, android:theme 0 and
        // library theme X gives X, and 0 from both means none.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int sameOverlay;
        // Passing defStyleAttr and defStyleRes lets the overlay come from a default style as well
        // as from the XML attributes. The theme lookup in resolveOverlayStyle uses no defaults.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Comparing themeResId stops repeated wraps with the same overlay from stacking a second
        // ThemedContext.
        if ((context instanceof ThemedContext) && ((ThemedContext) context).themeResId == resourceId) {
            sameOverlay = 1;
        } else {
            sameOverlay = 0;
        }
        if (resourceId == 0 || sameOverlay != 0) {
            return context;
        }
        ThemedContext themedContext = new ThemedContext(context, resourceId);
        int resolveOverlayStyle = resolveOverlayStyle(context, attributeSet);
        if (resolveOverlayStyle != 0) {
            // force is true so the view's own theme overrides values set by the overlay.
            themedContext.getTheme().applyStyle(resolveOverlayStyle, true);
        }
        return themedContext;
    }
}
