/*
 * Smooth scroller whose speed is fixed per physical inch rather than per pixel.
 */
package o;

import android.content.Context;
import android.util.DisplayMetrics;

final class SpeedPerInchScroller extends LinearScroller {
    private SmoothScrollLayoutManager layoutManager;

    SpeedPerInchScroller(SmoothScrollLayoutManager smoothScrollLayoutManager, Context context) {
        super(context);
        this.layoutManager = smoothScrollLayoutManager;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 160 dpi this is 0.625, so one inch takes 100 ms.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }
}
