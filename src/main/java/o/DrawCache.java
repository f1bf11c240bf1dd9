/*
 * Keeps one static Rect, RectF and anti-aliased Paint that callers reuse instead of allocating new
 * objects during drawing.
 */
package o;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

abstract class DrawCache {
    /**
     * One mutable instance for every caller, so values left by an earlier caller remain until
     * overwritten.
     */
    private static final Rect sharedRect = new Rect();
    private static final RectF sharedRectF = new RectF();
    // 1 = anti-alias flag
    private static final Paint sharedPaint = new Paint(1);

    static Rect getSharedRect() {
        return sharedRect;
    }

    static RectF getSharedRectF() {
        return sharedRectF;
    }

    static Paint getSharedPaint() {
        return sharedPaint;
    }
}
