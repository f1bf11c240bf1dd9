/*
 * Resolves theme color attributes into plain colors, color state lists and a disabled variant, and
 * checks that the theme carries an AppCompat attribute. getColor and getColorStateList both put
 * the attribute into the shared TEMP_ARRAY and obtain styled attributes for it. They wrap the
 * result in setFabAlignmentModeAndReplaceMenu and recycle native_onBookmarkMouseUpEvent in a
 * finally block, even when the read throws. getDisabledColor builds on both, and the static int
 * arrays hold state sets.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public final class ColorUtils {
    static final int[] CHECKED_STATE_SET = new int[]{16842912};
    static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    static final int[] EMPTY_STATE_SET;
    static final int[] FOCUSED_STATE_SET;
    static final int[] PRESSED_STATE_SET;
    /**
     * One TypedValue per thread, created lazily in getDisabledColor and reused by later calls on
     * that thread.
     */
    private static final ThreadLocal<TypedValue> TYPED_VALUE;
    private static final int[] TEMP_ARRAY;

    static {
        int[] stateSet = new int[]{16842908};
        FOCUSED_STATE_SET = stateSet;
        stateSet = new int[]{16842919};
        PRESSED_STATE_SET = stateSet;
        EMPTY_STATE_SET = new int[0];
        TYPED_VALUE = new ThreadLocal<>();
        TEMP_ARRAY = new int[1];
    }

    public static int getColor(Context context, int attr) {
        ColorUtils.TEMP_ARRAY[0] = attr;
        setFabAlignmentModeAndReplaceMenu attributes = new setFabAlignmentModeAndReplaceMenu(context,
                context.obtainStyledAttributes(null, TEMP_ARRAY));
        try {
            // Reads index 0, the only attribute requested through TEMP_ARRAY.
            return attributes.native_onBookmarkMouseUpEvent.getColor(0, 0);
        }
        finally {
            attributes.native_onBookmarkMouseUpEvent.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, int attr) {
        ColorUtils.TEMP_ARRAY[0] = attr;
        setFabAlignmentModeAndReplaceMenu attributes = new setFabAlignmentModeAndReplaceMenu(context,
                context.obtainStyledAttributes(null, TEMP_ARRAY));
        try {
            return attributes.mt_(0);
        }
        finally {
            attributes.native_onBookmarkMouseUpEvent.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        ColorStateList colorStateList = ColorUtils.getColorStateList(context, attr);
        // A stateful list answers directly: it gives the color for DISABLED_STATE_SET, falling
        // back to the list's default color.
        if (colorStateList != null && colorStateList.isStateful()) {
            return colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor());
        }
        TypedValue typedValue = TYPED_VALUE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TYPED_VALUE.set(typedValue);
        }
        // Otherwise a theme attribute is resolved as a float and scales the base color's alpha;
        // for example, alpha 255 with factor 0.5 gives Math.round(127.5) = 128.
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int color = ColorUtils.getColor(context, attr);
        return ColorMath.setAlpha(color, Math.round(Color.alpha(color) * disabledAlpha));
    }

    public static void checkActionBarTheme(View view, Context context) {
        TypedArray array = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            // A theme without this attribute only produces a logged error; no exception is thrown
            // and the view is not rejected.
            if (!array.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ColorUtils", "View " + view.getClass()
                        + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        }
        finally {
            array.recycle();
        }
    }
}
