/*
 * Converts dp to pixels with the system display density, truncating toward zero.
 */
package o;

import android.content.res.Resources;

public final class DisplayUnits {
    public static final int dpToPx(int i) {
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }
}
