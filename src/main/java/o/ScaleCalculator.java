/*
 * Computes a float scale factor from the given rectangle's geometry.
 */
package o;

import android.graphics.RectF;

public interface ScaleCalculator {
    float computeScale(RectF rect);
}
