/*
 * Builds ripple color state lists from a source ColorStateList and tests view state sets.
 * buildAlphaStateList resolves the source color for each pressed, hovered, focused and selected
 * combination through colorForState, which doubles alpha on API 21 and later. nonNullColorList
 * substitutes a transparent list for null, and hasEnabledAndInteractiveState scans a state array.
 * The static state arrays are shared by all methods and never changed after class load.
 */
package o;

import androidx.core.graphics.ColorUtils;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

public final class RippleColorUtils {
    /**
     * True on API 21 and later; it chooses both the two-entry list and the alpha doubling.
     */
    public static final boolean LOLLIPOP_OR_LATER;
    private static final int[] PRESSED_STATE_SET;
    private static final int[] HOVERED_FOCUSED_STATE_SET;
    private static final int[] FOCUSED_STATE_SET;
    private static final int[] HOVERED_STATE_SET;
    private static final int[] SELECTED_PRESSED_STATE_SET;
    private static final int[] SELECTED_HOVERED_FOCUSED_STATE_SET;
    private static final int[] SELECTED_FOCUSED_STATE_SET;
    private static final int[] SELECTED_HOVERED_STATE_SET;
    private static final int[] SELECTED_STATE_SET;
    private static final int[] ENABLED_PRESSED_STATE_SET;

    static {
        LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;
        PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
        HOVERED_FOCUSED_STATE_SET = new int[]{android.R.attr.state_hovered, android.R.attr.state_focused};
        FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
        HOVERED_STATE_SET = new int[]{android.R.attr.state_hovered};
        SELECTED_PRESSED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
        SELECTED_HOVERED_FOCUSED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
        SELECTED_FOCUSED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_focused};
        SELECTED_HOVERED_STATE_SET = new int[]{android.R.attr.state_selected, android.R.attr.state_hovered};
        SELECTED_STATE_SET = new int[]{android.R.attr.state_selected};
        ENABLED_PRESSED_STATE_SET = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    }

    public static ColorStateList buildAlphaStateList(ColorStateList colorStateList) {
        // On API 21+ only two entries are built: the selected state takes the selected-pressed
        // color, every other state the pressed color.
        if (LOLLIPOP_OR_LATER) {
            int[] pressed = PRESSED_STATE_SET;
            int[] selectedPressed = SELECTED_PRESSED_STATE_SET;
            return new ColorStateList(new int[][]{SELECTED_STATE_SET, StateSet.NOTHING}, new int[]{colorForState(colorStateList, selectedPressed), colorForState(colorStateList, pressed)});
        }
        // Entries are matched first to last, so the combined states must come before their
        // single-state parts; the plain selected state and the catch-all both map to 0, fully
        // transparent.
        return new ColorStateList(new int[][]{SELECTED_PRESSED_STATE_SET, SELECTED_HOVERED_FOCUSED_STATE_SET, SELECTED_FOCUSED_STATE_SET, SELECTED_HOVERED_STATE_SET, SELECTED_STATE_SET, PRESSED_STATE_SET, HOVERED_FOCUSED_STATE_SET, FOCUSED_STATE_SET, HOVERED_STATE_SET, StateSet.NOTHING}, new int[]{colorForState(colorStateList, SELECTED_PRESSED_STATE_SET), colorForState(colorStateList, SELECTED_HOVERED_FOCUSED_STATE_SET), colorForState(colorStateList, SELECTED_FOCUSED_STATE_SET), colorForState(colorStateList, SELECTED_HOVERED_STATE_SET), 0, colorForState(colorStateList, PRESSED_STATE_SET), colorForState(colorStateList, HOVERED_FOCUSED_STATE_SET), colorForState(colorStateList, FOCUSED_STATE_SET), colorForState(colorStateList, HOVERED_STATE_SET), 0});
    }

    public static ColorStateList nonNullColorList(ColorStateList colorStateList) {
        // A null list becomes a single transparent color, so callers never get null back.
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27) {
                if (Color.alpha(colorStateList.getDefaultColor()) == 0) {
                    Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE_SET, 0));
                }
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(0);
    }

    public static boolean hasEnabledAndInteractiveState(int[] states) {
        boolean hasEnabled = false;
        boolean hasInteractive = false;
        // Order in the array does not matter; for example enabled plus pressed gives true, while
        // pressed alone or enabled alone gives false.
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                hasEnabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                hasInteractive = true;
            }
        }
        return hasEnabled && hasInteractive;
    }

    // On newer platforms the alpha of the resolved color is doubled, capped at 255.
    private static int colorForState(ColorStateList colorStateList, int[] states) {
        // A null list gives 0; a state with no match falls back to the list's default color.
        int color = colorStateList != null ? colorStateList.getColorForState(states, colorStateList.getDefaultColor()) : 0;
        // Example: alpha 64 becomes 128, while 200 would give 400 and is capped at 255.
        return LOLLIPOP_OR_LATER ? ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255)) : color;
    }
}
